/*
 * Binds tab_indicator_view, a FrameLayout root with one ImageView, tabIcon. bind looks up the icon
 * by id and exposes the root twice, through getRoot and through tabIndicatorRoot. Both therefore
 * refer to the same FrameLayout object.
 */
package com.prilavel.media.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.prilavel.media.R;

public final class TabIndicatorViewBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final ImageView tabIcon;

    @NonNull
    public final FrameLayout tabIndicatorRoot;

    private TabIndicatorViewBinding(@NonNull FrameLayout rootView, @NonNull ImageView tabIcon,
                                    @NonNull FrameLayout tabIndicatorRoot) {
        this.rootView = rootView;
        this.tabIcon = tabIcon;
        this.tabIndicatorRoot = tabIndicatorRoot;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static TabIndicatorViewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static TabIndicatorViewBinding inflate(@NonNull LayoutInflater inflater,
                                                  @Nullable ViewGroup parent, boolean attachToParent) {
        // A true attachToParent needs a non-null parent, because attaching happens only in the
        // addView call below.
        View root = inflater.inflate(R.layout.tab_indicator_view, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static TabIndicatorViewBinding bind(@NonNull View rootView) {
        // Breaks out with the id of the first missing view.
        int id;
        missingId:
        {
            id = R.id.tabIcon;
            ImageView tabIcon = ViewBindings.findChildViewById(rootView, id);
            if (tabIcon == null) {
                break missingId;
            }

            // The root view is used directly instead of a lookup, so this field cannot be missing
            // and no id is recorded for it. A root that is not a FrameLayout throws
            // ClassCastException here.
            FrameLayout tabIndicatorRoot = (FrameLayout) rootView;

            return new TabIndicatorViewBinding((FrameLayout) rootView, tabIcon, tabIndicatorRoot);
        }
        // Reached only when tabIcon is absent, so the message names that id.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
