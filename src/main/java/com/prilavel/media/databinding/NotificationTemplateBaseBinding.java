/*
 * Binds the base notification template layout, a FrameLayout root with a Chronometer, two
 * ImageViews, three TextViews and two LinearLayouts. bind looks up eight children by ID in
 * declaration order and stops at the first one that is absent, throwing a NullPointerException
 * that names its resource. The statusBarLatestEventContent field is not looked up. It is the root
 * FrameLayout itself, so it and getRoot return the same object. Both inflate methods only create
 * the view tree and delegate to bind.
 */
package com.prilavel.media.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Chronometer;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.prilavel.media.R;

public final class NotificationTemplateBaseBinding implements ViewBinding {
@NonNull
private final FrameLayout rootView;

@NonNull
public final Chronometer chronometer;

@NonNull
public final ImageView icon;

@NonNull
public final TextView info;

@NonNull
public final LinearLayout line1;

@NonNull
public final LinearLayout line3;

@NonNull
public final ImageView rightIcon;

/**
 * Alias of rootView, assigned in bind without a lookup.
 */
@NonNull
public final FrameLayout statusBarLatestEventContent;

@NonNull
public final TextView text;

@NonNull
public final TextView title;

private NotificationTemplateBaseBinding(@NonNull FrameLayout rootView,
                                          @NonNull Chronometer chronometer, @NonNull ImageView icon,
                                          @NonNull TextView info, @NonNull LinearLayout line1,
                                          @NonNull LinearLayout line3, @NonNull ImageView rightIcon,
                                          @NonNull FrameLayout statusBarLatestEventContent,
                                          @NonNull TextView text, @NonNull TextView title) {
    this.rootView = rootView;
    this.chronometer = chronometer;
    this.icon = icon;
    this.info = info;
    this.line1 = line1;
    this.line3 = line3;
    this.rightIcon = rightIcon;
    this.statusBarLatestEventContent = statusBarLatestEventContent;
    this.text = text;
    this.title = title;
}

@Override
@NonNull
public FrameLayout getRoot() {
    return rootView;
}

@NonNull
public static NotificationTemplateBaseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
}

@NonNull
public static NotificationTemplateBaseBinding inflate(@NonNull LayoutInflater inflater,
                                                        @Nullable ViewGroup parent,
                                                        boolean attachToParent) {
    // attachToRoot is false, so the returned view is this layout's FrameLayout root. Any attaching
    // happens in the next step.
    View root = inflater.inflate(R.layout.notification_template_base, parent, false);
    if (attachToParent) {
        parent.addView(root);
    }
    return bind(root);
}

@NonNull
public static NotificationTemplateBaseBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup overwrites id before searching, so after a break id is the ID of the missing
    // child. Later children are never searched.
    missingId: {
        id = R.id.chronometer;
        Chronometer chronometer = ViewBindings.findChildViewById(rootView, id);
        if (chronometer == null) {
            break missingId;
        }

        id = R.id.icon;
        ImageView icon = ViewBindings.findChildViewById(rootView, id);
        if (icon == null) {
            break missingId;
        }

        id = R.id.info;
        TextView info = ViewBindings.findChildViewById(rootView, id);
        if (info == null) {
            break missingId;
        }

        id = R.id.line1;
        LinearLayout line1 = ViewBindings.findChildViewById(rootView, id);
        if (line1 == null) {
            break missingId;
        }

        id = R.id.line3;
        LinearLayout line3 = ViewBindings.findChildViewById(rootView, id);
        if (line3 == null) {
            break missingId;
        }

        id = R.id.right_icon;
        ImageView rightIcon = ViewBindings.findChildViewById(rootView, id);
        if (rightIcon == null) {
            break missingId;
        }

        // Taken from the root rather than searched for, so this step never reaches the error path.
        // The cast throws ClassCastException if the root is not a FrameLayout.
        FrameLayout statusBarLatestEventContent = (FrameLayout) rootView;

        id = R.id.text;
        TextView text = ViewBindings.findChildViewById(rootView, id);
        if (text == null) {
            break missingId;
        }

        id = R.id.title;
        TextView title = ViewBindings.findChildViewById(rootView, id);
        if (title == null) {
            break missingId;
        }

        // rootView and statusBarLatestEventContent are passed the same instance.
        return new NotificationTemplateBaseBinding((FrameLayout) rootView, chronometer, icon, info,
                line1, line3, rightIcon, statusBarLatestEventContent, text, title);
    }
    // Example: if every child up to rightIcon is found but text is missing, id equals R.id.text
    // here and the message names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
}
}
