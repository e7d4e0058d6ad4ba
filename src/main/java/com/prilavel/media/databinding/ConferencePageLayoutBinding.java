/*
 * Binds the conference page layout: a RelativeLayout root containing an ImageView cross, a
 * RelativeLayout screen, a MyImageView zoomImage and a RelativeLayout zoomLayout. inflate turns
 * the layout into views and passes the root to bind, which finds each of the four children by id
 * and returns a binding only when all are present. Unlike the empty-page binding, screen here is a
 * child found by id, not the root.
 */
package com.prilavel.media.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.prilavel.media.R;
import com.vc.gui.views.MyImageView;

public final class ConferencePageLayoutBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final ImageView cross;

    @NonNull
    public final RelativeLayout screen;

    @NonNull
    public final MyImageView zoomImage;

    @NonNull
    public final RelativeLayout zoomLayout;

    private ConferencePageLayoutBinding(@NonNull RelativeLayout rootView, @NonNull ImageView cross,
                                        @NonNull RelativeLayout screen, @NonNull MyImageView zoomImage,
                                        @NonNull RelativeLayout zoomLayout) {
        this.rootView = rootView;
        this.cross = cross;
        this.screen = screen;
        this.zoomImage = zoomImage;
        this.zoomLayout = zoomLayout;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ConferencePageLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ConferencePageLayoutBinding inflate(@NonNull LayoutInflater inflater,
                                                      @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated without attaching; attachToParent true requires a non-null parent for the
        // addView below.
        View root = inflater.inflate(R.layout.conference_page_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ConferencePageLayoutBinding bind(@NonNull View rootView) {
        int id;
        // Lookups run cross, screen, zoom_image, zoom_layout; the first null stops the chain, so
        // id names that view and later ones are not checked.
        missingId: {
            id = R.id.cross;
            ImageView cross = ViewBindings.findChildViewById(rootView, id);
            if (cross == null) {
                break missingId;
            }

            id = R.id.screen;
            RelativeLayout screen = ViewBindings.findChildViewById(rootView, id);
            if (screen == null) {
                break missingId;
            }

            id = R.id.zoom_image;
            MyImageView zoomImage = ViewBindings.findChildViewById(rootView, id);
            if (zoomImage == null) {
                break missingId;
            }

            id = R.id.zoom_layout;
            RelativeLayout zoomLayout = ViewBindings.findChildViewById(rootView, id);
            if (zoomLayout == null) {
                break missingId;
            }

            // Reached only when all four lookups succeed; the root must be a RelativeLayout or the
            // cast throws ClassCastException.
            return new ConferencePageLayoutBinding((RelativeLayout) rootView, cross, screen,
                    zoomImage, zoomLayout);
        }
        // For example, a layout lacking zoom_image but having zoom_layout still fails, reporting
        // zoom_image.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
