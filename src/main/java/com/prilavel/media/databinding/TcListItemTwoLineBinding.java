/*
 * Binds tc_list_item_two_line, a RelativeLayout root with fifteen required descendants. Among them
 * are an AvatarView, a StatusView, a CallBtnView, five ImageViews, five TextViews, a
 * ConstraintLayout and a LinearLayout. The inflate overloads create the tree and pass its root to
 * bind. bind looks up each descendant by id in field order and keeps them all, with the root, in
 * final public fields, so callers can fill a row without more lookups. The container field is the
 * root itself and needs no lookup. A missing descendant ends binding with a NullPointerException
 * that names its resource id.
 */
package com.prilavel.media.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.prilavel.media.R;
import com.vc.gui.views.AvatarView;
import com.vc.gui.views.CallBtnView;
import com.vc.gui.views.StatusView;

/**
 * Holds one reference per view of the row; every field is final and set once in the private
 * constructor, so each binding describes a single inflated tree.
 */
public final class TcListItemTwoLineBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final ImageView btnAdditional;

    @NonNull
    public final CallBtnView callBtn;

    @NonNull
    public final ConstraintLayout contactInfo;

    @NonNull
    public final RelativeLayout container;

    @NonNull
    public final AvatarView ivAvatar;

    @NonNull
    public final ImageView ivAvatarRightCorner;

    @NonNull
    public final ImageView ivMissedMsg;

    @NonNull
    public final ImageView ivMute;

    @NonNull
    public final StatusView ivStatus;

    @NonNull
    public final ImageView selectedView;

    @NonNull
    public final TextView tvDate;

    @NonNull
    public final TextView tvHeader;

    @NonNull
    public final TextView tvMissedMsgCount;

    @NonNull
    public final TextView tvSubtitle;

    @NonNull
    public final TextView tvTitle;

    @NonNull
    public final LinearLayout tvTitleContainer;

    /**
     * Only bind calls this constructor, after every lookup has succeeded, so no field is ever
     * null.
     */
    private TcListItemTwoLineBinding(@NonNull RelativeLayout rootView,
                                     @NonNull ImageView btnAdditional, @NonNull CallBtnView callBtn,
                                     @NonNull ConstraintLayout contactInfo,
                                     @NonNull RelativeLayout container, @NonNull AvatarView ivAvatar,
                                     @NonNull ImageView ivAvatarRightCorner,
                                     @NonNull ImageView ivMissedMsg, @NonNull ImageView ivMute,
                                     @NonNull StatusView ivStatus, @NonNull ImageView selectedView,
                                     @NonNull TextView tvDate, @NonNull TextView tvHeader,
                                     @NonNull TextView tvMissedMsgCount, @NonNull TextView tvSubtitle,
                                     @NonNull TextView tvTitle, @NonNull LinearLayout tvTitleContainer) {
        this.rootView = rootView;
        this.btnAdditional = btnAdditional;
        this.callBtn = callBtn;
        this.contactInfo = contactInfo;
        this.container = container;
        this.ivAvatar = ivAvatar;
        this.ivAvatarRightCorner = ivAvatarRightCorner;
        this.ivMissedMsg = ivMissedMsg;
        this.ivMute = ivMute;
        this.ivStatus = ivStatus;
        this.selectedView = selectedView;
        this.tvDate = tvDate;
        this.tvHeader = tvHeader;
        this.tvMissedMsgCount = tvMissedMsgCount;
        this.tvSubtitle = tvSubtitle;
        this.tvTitle = tvTitle;
        this.tvTitleContainer = tvTitleContainer;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static TcListItemTwoLineBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static TcListItemTwoLineBinding inflate(@NonNull LayoutInflater inflater,
                                                   @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater never attaches on its own; with attachToParent true the parent must be
        // non-null, because the addView call below does the attaching.
        View root = inflater.inflate(R.layout.tc_list_item_two_line, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static TcListItemTwoLineBinding bind(@NonNull View rootView) {
        // Breaks out with the id of the first missing view.
        int id;
        missingId:
        {
            // Each step sets id before its lookup so the code after the block can name the failing
            // view. Of the fifteen lookups, the first absent one in this order is reported;
            // btn_additional wins over tv_title when both are missing.
            id = R.id.btn_additional;
            ImageView btnAdditional = ViewBindings.findChildViewById(rootView, id);
            if (btnAdditional == null) {
                break missingId;
            }

            id = R.id.call_btn;
            CallBtnView callBtn = ViewBindings.findChildViewById(rootView, id);
            if (callBtn == null) {
                break missingId;
            }

            id = R.id.contactInfo;
            ConstraintLayout contactInfo = ViewBindings.findChildViewById(rootView, id);
            if (contactInfo == null) {
                break missingId;
            }

            // The root stands in for container instead of a lookup, so this step sets no id and
            // cannot fail. A root that is not a RelativeLayout throws ClassCastException here,
            // before the remaining lookups run.
            RelativeLayout container = (RelativeLayout) rootView;

            id = R.id.iv_avatar;
            // The lookup's generic result is cast to AvatarView by this assignment, so a view with
            // this id of another type throws ClassCastException rather than breaking out.
            AvatarView ivAvatar = ViewBindings.findChildViewById(rootView, id);
            if (ivAvatar == null) {
                break missingId;
            }

            id = R.id.iv_avatar_right_corner;
            ImageView ivAvatarRightCorner = ViewBindings.findChildViewById(rootView, id);
            if (ivAvatarRightCorner == null) {
                break missingId;
            }

            id = R.id.iv_missed_msg;
            ImageView ivMissedMsg = ViewBindings.findChildViewById(rootView, id);
            if (ivMissedMsg == null) {
                break missingId;
            }

            id = R.id.iv_mute;
            ImageView ivMute = ViewBindings.findChildViewById(rootView, id);
            if (ivMute == null) {
                break missingId;
            }

            id = R.id.iv_status;
            // The StatusView uses the same typed lookup; only absence, not a wrong type, leads to
            // the missing-view message.
            StatusView ivStatus = ViewBindings.findChildViewById(rootView, id);
            if (ivStatus == null) {
                break missingId;
            }

            id = R.id.selectedView;
            ImageView selectedView = ViewBindings.findChildViewById(rootView, id);
            if (selectedView == null) {
                break missingId;
            }

            id = R.id.tv_date;
            TextView tvDate = ViewBindings.findChildViewById(rootView, id);
            if (tvDate == null) {
                break missingId;
            }

            id = R.id.tv_header;
            TextView tvHeader = ViewBindings.findChildViewById(rootView, id);
            if (tvHeader == null) {
                break missingId;
            }

            id = R.id.tv_missed_msg_count;
            TextView tvMissedMsgCount = ViewBindings.findChildViewById(rootView, id);
            if (tvMissedMsgCount == null) {
                break missingId;
            }

            id = R.id.tv_subtitle;
            TextView tvSubtitle = ViewBindings.findChildViewById(rootView, id);
            if (tvSubtitle == null) {
                break missingId;
            }

            id = R.id.tv_title;
            TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            id = R.id.tv_title_container;
            // This is the last lookup; if only the LinearLayout title container is missing, the
            // message names tv_title_container.
            LinearLayout tvTitleContainer = ViewBindings.findChildViewById(rootView, id);
            if (tvTitleContainer == null) {
                break missingId;
            }

            // The arguments follow the constructor's parameter order, and container is the same
            // root object as the first argument.
            return new TcListItemTwoLineBinding((RelativeLayout) rootView, btnAdditional, callBtn,
                    contactInfo, container, ivAvatar, ivAvatarRightCorner, ivMissedMsg, ivMute,
                    ivStatus, selectedView, tvDate, tvHeader, tvMissedMsgCount, tvSubtitle, tvTitle,
                    tvTitleContainer);
        }
        // getResourceName expands the failing id into its package:type/name form for the message;
        // this line runs only after a break.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
