/*
 * Holds typed references to the views of the selected media item layout, so callers do not have to
 * look each one up again. A binding comes from inflate, which builds the layout detached,
 * optionally adds it to a parent, and hands the root to bind. bind resolves each required child by
 * id and stops at the first one that is missing, throwing an error that carries that view's
 * resource name. The root itself serves both as the value of getRoot and as the itemView field.
 */
package com.prilavel.media.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.prilavel.media.R;

public final class SelectedMediaItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout backgroundCount;

  @NonNull
  public final FrameLayout backgroundSlides;

  @NonNull
  public final FrameLayout clickableArea;

  @NonNull
  public final ImageView folderPic;

  /**
   * This is the same object as the root view. bind casts the root instead of looking up a child,
   * so the layout's top-level element must be a RelativeLayout.
   */
  @NonNull
  public final RelativeLayout itemView;

  @NonNull
  public final TextView slideCount;

  @NonNull
  public final TextView tvVideoTime;

  private SelectedMediaItemBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout backgroundCount, @NonNull FrameLayout backgroundSlides,
      @NonNull FrameLayout clickableArea, @NonNull ImageView folderPic,
      @NonNull RelativeLayout itemView, @NonNull TextView slideCount,
      @NonNull TextView tvVideoTime) {
    this.rootView = rootView;
    this.backgroundCount = backgroundCount;
    this.backgroundSlides = backgroundSlides;
    this.clickableArea = clickableArea;
    this.folderPic = folderPic;
    this.itemView = itemView;
    this.slideCount = slideCount;
    this.tvVideoTime = tvVideoTime;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SelectedMediaItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SelectedMediaItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false still lets the parent supply layout params for the root.
    // Attaching is done separately below so that bind always receives the inflated root and never
    // the parent.
    View root = inflater.inflate(R.layout.selected_media_item, parent, false);
    // When this is true, parent must be non-null, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SelectedMediaItemBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // The labelled block lets every failed lookup jump to the single error path below, with id
    // still holding the id that was not found. A full pass returns from inside the block.
    missingId: {
      id = R.id.background_count;
      RelativeLayout backgroundCount = ViewBindings.findChildViewById(rootView, id);
      if (backgroundCount == null) {
        break missingId;
      }

      id = R.id.background_slides;
      FrameLayout backgroundSlides = ViewBindings.findChildViewById(rootView, id);
      if (backgroundSlides == null) {
        break missingId;
      }

      id = R.id.clickable_area;
      FrameLayout clickableArea = ViewBindings.findChildViewById(rootView, id);
      if (clickableArea == null) {
        break missingId;
      }

      id = R.id.folderPic;
      ImageView folderPic = ViewBindings.findChildViewById(rootView, id);
      if (folderPic == null) {
        break missingId;
      }

      // There is no lookup here, so id is unchanged. If the root is some other type, this cast
      // throws a ClassCastException rather than the missing-view error.
      RelativeLayout itemView = (RelativeLayout) rootView;

      id = R.id.slide_count;
      TextView slideCount = ViewBindings.findChildViewById(rootView, id);
      if (slideCount == null) {
        break missingId;
      }

      id = R.id.tv_video_time;
      TextView tvVideoTime = ViewBindings.findChildViewById(rootView, id);
      if (tvVideoTime == null) {
        break missingId;
      }

      return new SelectedMediaItemBinding((RelativeLayout) rootView, backgroundCount,
          backgroundSlides, clickableArea, folderPic, itemView, slideCount, tvVideoTime);
    }
    // For example, if folderPic is absent, id still holds R.id.folderPic when the block is left,
    // so the message names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
