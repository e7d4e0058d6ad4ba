/*
 * Wraps the conference button layout, whose root is itself the ImageView, so the binding has no
 * children to look up and both of its view references point at that one view.
 */
package com.prilavel.media.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.prilavel.media.R;

public final class ConferenceButtonBinding implements ViewBinding {
    @NonNull
    private final ImageView rootView;

    @NonNull
    public final ImageView icon;

    private ConferenceButtonBinding(@NonNull ImageView rootView, @NonNull ImageView icon) {
        this.rootView = rootView;
        this.icon = icon;
    }

    @Override
    @NonNull
    public ImageView getRoot() {
        return rootView;
    }

    @NonNull
    public static ConferenceButtonBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ConferenceButtonBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.conference_button, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ConferenceButtonBinding bind(@NonNull View rootView) {
        // A null root is rejected here with a NullPointerException whose message is rootView; the
        // cast below would otherwise let null through to the constructor.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // icon and the root are the same object; a root of any other view type throws
        // ClassCastException.
        ImageView icon = (ImageView) rootView;
        return new ConferenceButtonBinding((ImageView) rootView, icon);
    }
}
