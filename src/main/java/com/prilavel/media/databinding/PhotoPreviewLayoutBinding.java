/*
 * Binds the photo preview layout, a RelativeLayout root with one AppCompatImageView, either by
 * inflating it or from an existing view through bind.
 */
package com.prilavel.media.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.prilavel.media.R;

public final class PhotoPreviewLayoutBinding implements ViewBinding {
@NonNull
private final RelativeLayout rootView;

@NonNull
public final AppCompatImageView ivPreview;

private PhotoPreviewLayoutBinding(@NonNull RelativeLayout rootView,
                                   @NonNull AppCompatImageView ivPreview) {
    this.rootView = rootView;
    this.ivPreview = ivPreview;
}

@Override
@NonNull
public RelativeLayout getRoot() {
    return rootView;
}

@NonNull
public static PhotoPreviewLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
}

@NonNull
public static PhotoPreviewLayoutBinding inflate(@NonNull LayoutInflater inflater,
                                                 @Nullable ViewGroup parent,
                                                 boolean attachToParent) {
    // Inflated detached, so bind receives the layout root. The attachToParent branch then adds it
    // to parent, which must be non-null in that case.
    View root = inflater.inflate(R.layout.photo_preview_layout, parent, false);
    if (attachToParent) {
        parent.addView(root);
    }
    return bind(root);
}

@NonNull
public static PhotoPreviewLayoutBinding bind(@NonNull View rootView) {
    int id;
    // With a single child, id can only be R.id.iv_preview when the error path runs.
    missingId: {
        id = R.id.iv_preview;
        AppCompatImageView ivPreview = ViewBindings.findChildViewById(rootView, id);
        if (ivPreview == null) {
            break missingId;
        }

        // The root is cast only after the lookup succeeds, so a missing child is reported before a
        // wrong root type.
        return new PhotoPreviewLayoutBinding((RelativeLayout) rootView, ivPreview);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
}
}
