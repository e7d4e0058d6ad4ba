/*
 * Binds the toast-style notification layout, a ConstraintLayout root holding a View, two
 * ImageViews and a TextView. bind resolves the four children by ID and fills notificationToast
 * with the root itself, so that field and getRoot share one instance. Any absent child ends
 * construction with a NullPointerException naming its ID.
 */
package com.prilavel.media.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.prilavel.media.R;

public final class NotificationToastLayoutBinding implements ViewBinding {
@NonNull
private final ConstraintLayout rootView;

/**
 * Typed only as View, so callers need a cast for anything beyond the base View methods.
 */
@NonNull
public final View bgView;

@NonNull
public final ImageView ivBtnClose;

@NonNull
public final ImageView ivToast;

/**
 * Same instance as rootView.
 */
@NonNull
public final ConstraintLayout notificationToast;

@NonNull
public final TextView textView;

private NotificationToastLayoutBinding(@NonNull ConstraintLayout rootView, @NonNull View bgView,
                                        @NonNull ImageView ivBtnClose, @NonNull ImageView ivToast,
                                        @NonNull ConstraintLayout notificationToast,
                                        @NonNull TextView textView) {
    this.rootView = rootView;
    this.bgView = bgView;
    this.ivBtnClose = ivBtnClose;
    this.ivToast = ivToast;
    this.notificationToast = notificationToast;
    this.textView = textView;
}

@Override
@NonNull
public ConstraintLayout getRoot() {
    return rootView;
}

@NonNull
public static NotificationToastLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
}

@NonNull
public static NotificationToastLayoutBinding inflate(@NonNull LayoutInflater inflater,
                                                      @Nullable ViewGroup parent,
                                                      boolean attachToParent) {
    // Inflated detached, so the ConstraintLayout root, not the parent, reaches bind.
    View root = inflater.inflate(R.layout.notification_toast_layout, parent, false);
    if (attachToParent) {
        parent.addView(root);
    }
    return bind(root);
}

@NonNull
public static NotificationToastLayoutBinding bind(@NonNull View rootView) {
    int id;
    // Lookup order is bgView, ivBtnClose, ivToast, then textView. The first null breaks out with
    // id left at that child's ID.
    missingId: {
        id = R.id.bg_view;
        View bgView = ViewBindings.findChildViewById(rootView, id);
        if (bgView == null) {
            break missingId;
        }

        id = R.id.iv_btn_close;
        ImageView ivBtnClose = ViewBindings.findChildViewById(rootView, id);
        if (ivBtnClose == null) {
            break missingId;
        }

        id = R.id.iv_toast;
        ImageView ivToast = ViewBindings.findChildViewById(rootView, id);
        if (ivToast == null) {
            break missingId;
        }

        // Assigned from the root without a lookup, so this step cannot reach the error path. A
        // root that is not a ConstraintLayout throws ClassCastException.
        ConstraintLayout notificationToast = (ConstraintLayout) rootView;

        id = R.id.text_view;
        TextView textView = ViewBindings.findChildViewById(rootView, id);
        if (textView == null) {
            break missingId;
        }

        return new NotificationToastLayoutBinding((ConstraintLayout) rootView, bgView, ivBtnClose,
                ivToast, notificationToast, textView);
    }
    // The resource name makes the message readable, naming for example the text_view entry instead
    // of a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
}
}
