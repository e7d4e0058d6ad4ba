/*
 * Binds the multy select switch layout, a RelativeLayout holding a SwitchCompat and an ImageView.
 * The root is exposed twice, once through getRoot and once as the public container field. bind
 * looks up the two children by ID and throws NullPointerException with the resource name of the
 * first one missing.
 */
package com.prilavel.media.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.prilavel.media.R;

public final class MultySelectSwitchBinding implements ViewBinding {
@NonNull
private final RelativeLayout rootView;

/**
 * Same object as rootView. bind assigns it from the root view rather than from a lookup.
 */
@NonNull
public final RelativeLayout container;

@NonNull
public final SwitchCompat itemSwitch;

@NonNull
public final ImageView switchDivider;

private MultySelectSwitchBinding(@NonNull RelativeLayout rootView,
                                  @NonNull RelativeLayout container, @NonNull SwitchCompat itemSwitch,
                                  @NonNull ImageView switchDivider) {
    this.rootView = rootView;
    this.container = container;
    this.itemSwitch = itemSwitch;
    this.switchDivider = switchDivider;
}

@Override
@NonNull
public RelativeLayout getRoot() {
    return rootView;
}

@NonNull
public static MultySelectSwitchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
}

@NonNull
public static MultySelectSwitchBinding inflate(@NonNull LayoutInflater inflater,
                                                @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching, so the returned view is the layout root that bind expects.
    View root = inflater.inflate(R.layout.multy_select_switch, parent, false);
    if (attachToParent) {
        parent.addView(root);
    }
    return bind(root);
}

@NonNull
public static MultySelectSwitchBinding bind(@NonNull View rootView) {
    // The cast happens before the lookups, so a root of another type fails with ClassCastException
    // before any missing-child check.
    RelativeLayout container = (RelativeLayout) rootView;

    int id;
    missingId: {
        id = R.id.item_switch;
        SwitchCompat itemSwitch = ViewBindings.findChildViewById(rootView, id);
        if (itemSwitch == null) {
            break missingId;
        }

        id = R.id.switch_divider;
        ImageView switchDivider = ViewBindings.findChildViewById(rootView, id);
        if (switchDivider == null) {
            break missingId;
        }

        // rootView and container receive the same instance.
        return new MultySelectSwitchBinding((RelativeLayout) rootView, container, itemSwitch,
                switchDivider);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
}
}
