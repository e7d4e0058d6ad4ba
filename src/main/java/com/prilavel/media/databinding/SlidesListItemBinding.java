/*
 * Binds the slides_list_item layout, a ConstraintLayout root holding one ImageView with id slide.
 * Either inflate overload builds the view tree and hands its root to bind. bind looks up the image
 * view and wraps it with the root in final fields. Callers then reach the image through the slide
 * field and the root through getRoot, with no further lookups.
 */
package com.prilavel.media.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.prilavel.media.R;

public final class SlidesListItemBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView slide;

    private SlidesListItemBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView slide) {
        this.rootView = rootView;
        this.slide = slide;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static SlidesListItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SlidesListItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is passed only so the inflater can build layout params suited to it;
        // attaching happens by hand below, so a true attachToParent with a null parent fails on
        // parent.addView.
        View root = inflater.inflate(R.layout.slides_list_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SlidesListItemBinding bind(@NonNull View rootView) {
        // Breaks out with the id of the first missing view.
        int id;
        missingId:
        {
            id = R.id.slide;
            ImageView slide = ViewBindings.findChildViewById(rootView, id);
            if (slide == null) {
                break missingId;
            }

            // Reaching this line means the image view was found; the cast throws
            // ClassCastException if the inflated root is not a ConstraintLayout.
            return new SlidesListItemBinding((ConstraintLayout) rootView, slide);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
