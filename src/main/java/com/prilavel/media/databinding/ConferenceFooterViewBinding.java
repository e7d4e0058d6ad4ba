/*
 * Wraps the conference footer view layout, a ConstraintLayout root that is also published as
 * footerPanelMainLayout. There are no child lookups, so bind can fail only on a null root
 * (NullPointerException) or a root of another type (ClassCastException).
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

public final class ConferenceFooterViewBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ConstraintLayout footerPanelMainLayout;

    private ConferenceFooterViewBinding(@NonNull ConstraintLayout rootView,
            @NonNull ConstraintLayout footerPanelMainLayout) {
        this.rootView = rootView;
        this.footerPanelMainLayout = footerPanelMainLayout;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ConferenceFooterViewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ConferenceFooterViewBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated detached; the root is attached only through the explicit addView below, which
        // needs a non-null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.conference_footer_view, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ConferenceFooterViewBinding bind(@NonNull View rootView) {
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // Aliases the root: footerPanelMainLayout and getRoot() return the same view.
        ConstraintLayout footerPanelMainLayout = (ConstraintLayout) rootView;
        return new ConferenceFooterViewBinding((ConstraintLayout) rootView,
                footerPanelMainLayout);
    }
}
