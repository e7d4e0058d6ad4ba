/*
 * Binds a preview toolbar whose RelativeLayout root contains a nested RelativeLayout and two text
 * counters. bind looks them up in that order, so the nested layout must be found before the text
 * views are searched. An absent id ends binding with a NullPointerException naming it. Because the
 * constructor is private, instances exist only when all three views are present.
 */
package com.prilavel.media.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.prilavel.media.R;

public final class MediaPreviewToolbarLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * This view is found among the descendants of rootView, so it is a separate view even though
   * both are RelativeLayout.
   */
  @NonNull
  public final RelativeLayout backgroundCountToolbar;

  @NonNull
  public final TextView mediaCount;

  @NonNull
  public final TextView selectCount;

  private MediaPreviewToolbarLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout backgroundCountToolbar, @NonNull TextView mediaCount,
      @NonNull TextView selectCount) {
    this.rootView = rootView;
    this.backgroundCountToolbar = backgroundCountToolbar;
    this.mediaCount = mediaCount;
    this.selectCount = selectCount;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MediaPreviewToolbarLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached inflation through the three-argument overload with null and false.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MediaPreviewToolbarLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.media_preview_toolbar_layout, parent, false);
    // A null parent with attachToParent true throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MediaPreviewToolbarLayoutBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.background_count_toolbar;
      RelativeLayout backgroundCountToolbar = ViewBindings.findChildViewById(rootView, id);
      if (backgroundCountToolbar == null) {
        break missingId;
      }

      id = R.id.media_count;
      TextView mediaCount = ViewBindings.findChildViewById(rootView, id);
      if (mediaCount == null) {
        break missingId;
      }

      id = R.id.select_count;
      // For example, if only select_count is absent, the first two lookups succeed and the
      // exception names select_count.
      TextView selectCount = ViewBindings.findChildViewById(rootView, id);
      if (selectCount == null) {
        break missingId;
      }

      return new MediaPreviewToolbarLayoutBinding((RelativeLayout) rootView,
          backgroundCountToolbar, mediaCount, selectCount);
    }
    // When the block is left by break, id still holds the constant of the failed lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
