/*
 * Binds tc_list_item_one_line, a RelativeLayout root with seven required descendants: three
 * ImageViews, a CallBtnView, a CheckBox, a ConstraintLayout and a TextView. Either inflate
 * overload builds the tree and passes the root to bind. bind resolves each descendant by id in a
 * fixed order and stores it in a final public field. The container field is the root itself rather
 * than a looked-up descendant, so container and getRoot return the same RelativeLayout. If any
 * descendant is absent, bind throws an exception naming the first one missing.
 */
package com.prilavel.media.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.prilavel.media.R;
import com.vc.gui.views.CallBtnView;

public final class TcListItemOneLineBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final ImageView button1;

    @NonNull
    public final CallBtnView callBtn;

    @NonNull
    public final CheckBox checkbox;

    @NonNull
    public final ConstraintLayout contactInfo;

    @NonNull
    public final RelativeLayout container;

    @NonNull
    public final ImageView icon1;

    @NonNull
    public final ImageView icon2;

    @NonNull
    public final TextView tvLine1;

    private TcListItemOneLineBinding(@NonNull RelativeLayout rootView, @NonNull ImageView button1,
                                     @NonNull CallBtnView callBtn, @NonNull CheckBox checkbox,
                                     @NonNull ConstraintLayout contactInfo,
                                     @NonNull RelativeLayout container, @NonNull ImageView icon1,
                                     @NonNull ImageView icon2, @NonNull TextView tvLine1) {
        this.rootView = rootView;
        this.button1 = button1;
        this.callBtn = callBtn;
        this.checkbox = checkbox;
        this.contactInfo = contactInfo;
        this.container = container;
        this.icon1 = icon1;
        this.icon2 = icon2;
        this.tvLine1 = tvLine1;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static TcListItemOneLineBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static TcListItemOneLineBinding inflate(@NonNull LayoutInflater inflater,
                                                   @Nullable ViewGroup parent, boolean attachToParent) {
        // A true attachToParent needs a non-null parent, because only the addView below attaches
        // the view.
        View root = inflater.inflate(R.layout.tc_list_item_one_line, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static TcListItemOneLineBinding bind(@NonNull View rootView) {
        // Breaks out with the id of the first missing view.
        int id;
        missingId:
        {
            id = R.id.button_1;
            ImageView button1 = ViewBindings.findChildViewById(rootView, id);
            if (button1 == null) {
                break missingId;
            }

            id = R.id.call_btn;
            // The lookup's generic result is cast by this assignment, so a view with this id that
            // is not a CallBtnView throws ClassCastException instead of breaking out.
            CallBtnView callBtn = ViewBindings.findChildViewById(rootView, id);
            if (callBtn == null) {
                break missingId;
            }

            id = R.id.checkbox;
            CheckBox checkbox = ViewBindings.findChildViewById(rootView, id);
            if (checkbox == null) {
                break missingId;
            }

            id = R.id.contactInfo;
            ConstraintLayout contactInfo = ViewBindings.findChildViewById(rootView, id);
            if (contactInfo == null) {
                break missingId;
            }

            // The root is reused here rather than looked up, so no id is set and this step cannot
            // break out; id keeps R.id.contactInfo until the next assignment.
            RelativeLayout container = (RelativeLayout) rootView;

            // The remaining lookups follow the field order; if icon_2 and tv_line_1 are both
            // missing, for example, the error names icon_2.
            id = R.id.icon_1;
            ImageView icon1 = ViewBindings.findChildViewById(rootView, id);
            if (icon1 == null) {
                break missingId;
            }

            id = R.id.icon_2;
            ImageView icon2 = ViewBindings.findChildViewById(rootView, id);
            if (icon2 == null) {
                break missingId;
            }

            id = R.id.tv_line_1;
            TextView tvLine1 = ViewBindings.findChildViewById(rootView, id);
            if (tvLine1 == null) {
                break missingId;
            }

            // container and the first argument are the same object, so the binding holds the root
            // in two fields.
            return new TcListItemOneLineBinding((RelativeLayout) rootView, button1, callBtn,
                    checkbox, contactInfo, container, icon1, icon2, tvLine1);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
