/*
 * Wraps the notification view layout, whose ConstraintLayout root has no children bound by ID, so
 * the binding only exposes that root.
 */
package com.prilavel.media.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.prilavel.media.R;

public final class NotificationViewBinding implements ViewBinding {
@NonNull
private final ConstraintLayout rootView;

private NotificationViewBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
}

@Override
@NonNull
public ConstraintLayout getRoot() {
    return rootView;
}

@NonNull
public static NotificationViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
}

@NonNull
public static NotificationViewBinding inflate(@NonNull LayoutInflater inflater,
                                                @Nullable ViewGroup parent, boolean attachToParent) {
    // Not attached during inflation, so the layout root, not the parent, is passed to bind. parent
    // must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.notification_view, parent, false);
    if (attachToParent) {
        parent.addView(root);
    }
    return bind(root);
}

@NonNull
public static NotificationViewBinding bind(@NonNull View rootView) {
    // There are no child lookups, so there is no missing-ID path. The only checks are this
    // explicit null test and the cast below.
    if (rootView == null) {
        throw new NullPointerException("rootView");
    }

    return new NotificationViewBinding((ConstraintLayout) rootView);
}
}
