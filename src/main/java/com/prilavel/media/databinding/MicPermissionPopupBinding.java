/*
 * Binds the microphone permission popup layout: a LinearLayout root containing a Button, a
 * TextView and a CardView. Both inflate methods funnel into bind. bind resolves the three children
 * by ID in a fixed order and constructs the binding only when all are found.
 */
package com.prilavel.media.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.prilavel.media.R;

public final class MicPermissionPopupBinding implements ViewBinding {
@NonNull
private final LinearLayout rootView;

@NonNull
public final Button button;

@NonNull
public final TextView description;

@NonNull
public final CardView mainLayout;

private MicPermissionPopupBinding(@NonNull LinearLayout rootView, @NonNull Button button,
                                    @NonNull TextView description, @NonNull CardView mainLayout) {
    this.rootView = rootView;
    this.button = button;
    this.description = description;
    this.mainLayout = mainLayout;
}

@Override
@NonNull
public LinearLayout getRoot() {
    return rootView;
}

@NonNull
public static MicPermissionPopupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
}

@NonNull
public static MicPermissionPopupBinding inflate(@NonNull LayoutInflater inflater,
                                                  @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, inflate returns the new layout root. If it were true, the parent
    // would be returned and bind would search the wrong view.
    View root = inflater.inflate(R.layout.mic_permission_popup, parent, false);
    if (attachToParent) {
        parent.addView(root);
    }
    return bind(root);
}

@NonNull
public static MicPermissionPopupBinding bind(@NonNull View rootView) {
    int id;
    // Example: if button and description are found but mainLayout is not, id ends as
    // R.id.mainLayout and the message carries that resource's name.
    missingId: {
        id = R.id.button;
        Button button = ViewBindings.findChildViewById(rootView, id);
        if (button == null) {
            break missingId;
        }

        id = R.id.description;
        TextView description = ViewBindings.findChildViewById(rootView, id);
        if (description == null) {
            break missingId;
        }

        id = R.id.mainLayout;
        CardView mainLayout = ViewBindings.findChildViewById(rootView, id);
        if (mainLayout == null) {
            break missingId;
        }

        return new MicPermissionPopupBinding((LinearLayout) rootView, button, description,
                mainLayout);
    }
    // getResourceName turns the numeric ID into its package:type/entry name, so the message is
    // readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
}
}
