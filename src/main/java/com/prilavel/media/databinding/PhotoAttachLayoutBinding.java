/*
 * Binds the photo attach layout, a ConstraintLayout root holding a GFXSelfviewSurface, a nested
 * ConstraintLayout, a RecyclerView and a TextView. Both inflate methods create the tree detached,
 * optionally add it to the parent, and pass it to bind. bind resolves the four children by ID in
 * order and builds the binding only when all exist.
 */
package com.prilavel.media.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.prilavel.media.R;
import com.vc.gui.views.opengl.GFXSelfviewSurface;

public final class PhotoAttachLayoutBinding implements ViewBinding {
@NonNull
private final ConstraintLayout rootView;

@NonNull
public final GFXSelfviewSurface gfxView;

/**
 * A nested ConstraintLayout found by ID below the root, so it is a distinct object from rootView.
 */
@NonNull
public final ConstraintLayout photoEmptyView;

@NonNull
public final RecyclerView rvPhoto;

@NonNull
public final TextView tvMsg;

private PhotoAttachLayoutBinding(@NonNull ConstraintLayout rootView,
                                   @NonNull GFXSelfviewSurface gfxView,
                                   @NonNull ConstraintLayout photoEmptyView,
                                   @NonNull RecyclerView rvPhoto, @NonNull TextView tvMsg) {
    this.rootView = rootView;
    this.gfxView = gfxView;
    this.photoEmptyView = photoEmptyView;
    this.rvPhoto = rvPhoto;
    this.tvMsg = tvMsg;
}

@Override
@NonNull
public ConstraintLayout getRoot() {
    return rootView;
}

@NonNull
public static PhotoAttachLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
}

@NonNull
public static PhotoAttachLayoutBinding inflate(@NonNull LayoutInflater inflater,
                                                 @Nullable ViewGroup parent,
                                                 boolean attachToParent) {
    // The parent supplies layout parameters for the root, while attachToRoot false keeps inflate
    // returning the root itself.
    View root = inflater.inflate(R.layout.photo_attach_layout, parent, false);
    if (attachToParent) {
        parent.addView(root);
    }
    return bind(root);
}

@NonNull
public static PhotoAttachLayoutBinding bind(@NonNull View rootView) {
    int id;
    // Lookups stop at the first miss. For example, if both gfx_view and tv_msg are absent, the
    // exception names gfx_view.
    missingId: {
        id = R.id.gfx_view;
        GFXSelfviewSurface gfxView = ViewBindings.findChildViewById(rootView, id);
        if (gfxView == null) {
            break missingId;
        }

        id = R.id.photo_empty_view;
        ConstraintLayout photoEmptyView = ViewBindings.findChildViewById(rootView, id);
        if (photoEmptyView == null) {
            break missingId;
        }

        id = R.id.rv_photo;
        RecyclerView rvPhoto = ViewBindings.findChildViewById(rootView, id);
        if (rvPhoto == null) {
            break missingId;
        }

        id = R.id.tv_msg;
        TextView tvMsg = ViewBindings.findChildViewById(rootView, id);
        if (tvMsg == null) {
            break missingId;
        }

        // The cast throws ClassCastException when the root is not a ConstraintLayout. It runs only
        // after all four lookups succeed.
        return new PhotoAttachLayoutBinding((ConstraintLayout) rootView, gfxView, photoEmptyView,
                rvPhoto, tvMsg);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
}
}
