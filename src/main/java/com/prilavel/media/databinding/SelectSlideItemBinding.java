/*
 * Binds select_slide_item, giving typed access to its RelativeLayout root and four children: a
 * RelativeLayout, a FrameLayout, an ImageView and a TextView. Both inflate overloads create the
 * tree and delegate to bind. bind resolves the children in a fixed order and builds an instance
 * only when all four are present, so callers can use every field without null checks.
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

public final class SelectSlideItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout backgroundCount;

  @NonNull
  public final FrameLayout backgroundSlides;

  @NonNull
  public final ImageView folderPic;

  @NonNull
  public final TextView slideCount;

  private SelectSlideItemBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout backgroundCount, @NonNull FrameLayout backgroundSlides,
      @NonNull ImageView folderPic, @NonNull TextView slideCount) {
    this.rootView = rootView;
    this.backgroundCount = backgroundCount;
    this.backgroundSlides = backgroundSlides;
    this.folderPic = folderPic;
    this.slideCount = slideCount;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SelectSlideItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SelectSlideItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params; attaching is left to addView, which needs a non-null
    // parent when attachToParent is true.
    View root = inflater.inflate(R.layout.select_slide_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SelectSlideItemBinding bind(@NonNull View rootView) {
    int id;
    // Order decides the error message. If background_count exists but background_slides and
    // slide_count are both missing, id is R.id.background_slides at the break, so only that name
    // appears and later IDs are never searched.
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

      id = R.id.folderPic;
      ImageView folderPic = ViewBindings.findChildViewById(rootView, id);
      if (folderPic == null) {
        break missingId;
      }

      id = R.id.slide_count;
      TextView slideCount = ViewBindings.findChildViewById(rootView, id);
      if (slideCount == null) {
        break missingId;
      }

      // Reached only after all four lookups succeed. A root that is not a RelativeLayout throws
      // ClassCastException here.
      return new SelectSlideItemBinding((RelativeLayout) rootView, backgroundCount,
          backgroundSlides, folderPic, slideCount);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
