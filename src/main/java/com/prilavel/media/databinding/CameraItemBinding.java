/*
 * Holds typed references to a camera item layout: a ConstraintLayout root, a FrameLayout clickable
 * area and a CameraX PreviewView. bind checks both children by id, reuses the root as itemView,
 * and either returns the full binding or throws with the missing id's resource name.
 */
package com.prilavel.media.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.camera.view.PreviewView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.prilavel.media.R;

public final class CameraItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout clickableArea;

  /**
   * The same instance as rootView, so getRoot and this field return one view.
   */
  @NonNull
  public final ConstraintLayout itemView;

  @NonNull
  public final PreviewView previewView;

  private CameraItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout clickableArea, @NonNull ConstraintLayout itemView,
      @NonNull PreviewView previewView) {
    this.rootView = rootView;
    this.clickableArea = clickableArea;
    this.itemView = itemView;
    this.previewView = previewView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CameraItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CameraItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is passed as false and done by addView below, which needs a non-null parent when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.camera_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CameraItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.clickable_area;
      FrameLayout clickableArea = ViewBindings.findChildViewById(rootView, id);
      if (clickableArea == null) {
        break missingId;
      }

      // Assigned between the two lookups with no null check because it is the root itself. A root
      // that is not a ConstraintLayout fails here with ClassCastException before preview_view is
      // checked.
      ConstraintLayout itemView = (ConstraintLayout) rootView;

      id = R.id.preview_view;
      PreviewView previewView = ViewBindings.findChildViewById(rootView, id);
      if (previewView == null) {
        break missingId;
      }

      return new CameraItemBinding((ConstraintLayout) rootView, clickableArea, itemView,
          previewView);
    }
    // Reached only through a break, so id holds clickable_area or preview_view, whichever was
    // missing first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
