/*
 * Wraps the conference empty-page layout, a lone RelativeLayout root exposed both through getRoot
 * and through the screen field. bind does no id lookups: it only checks the root for null and
 * casts it, so it cannot fail for a missing child.
 */
package com.prilavel.media.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.prilavel.media.R;

public final class ConferenceEmptyPageLayoutBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    /**
     * The same view as rootView, since bind fills both from the one root.
     */
    @NonNull
    public final RelativeLayout screen;

    private ConferenceEmptyPageLayoutBinding(@NonNull RelativeLayout rootView,
            @NonNull RelativeLayout screen) {
        this.rootView = rootView;
        this.screen = screen;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ConferenceEmptyPageLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ConferenceEmptyPageLayoutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Attaching is left to the addView below, which needs a non-null parent when
        // attachToParent is true.
        View root = inflater.inflate(R.layout.conference_empty_page_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ConferenceEmptyPageLayoutBinding bind(@NonNull View rootView) {
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        RelativeLayout screen = (RelativeLayout) rootView;
        return new ConferenceEmptyPageLayoutBinding((RelativeLayout) rootView, screen);
    }
}
