/*
 * Binds R.layout.view_transparent_video_window, a RelativeLayout root with two ImageViews found by
 * id. Both inflate overloads build the tree and defer to bind. bind returns a binding only when
 * both images are present and otherwise throws a NullPointerException naming the missing id. Field
 * c holds the root itself rather than a child.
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

public final class ViewTransparentVideoWindowBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout c;

  @NonNull
  public final ImageView contentImage;

  @NonNull
  public final ImageView reactionImage;

  private ViewTransparentVideoWindowBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout c, @NonNull ImageView contentImage,
      @NonNull ImageView reactionImage) {
    this.rootView = rootView;
    this.c = c;
    this.contentImage = contentImage;
    this.reactionImage = reactionImage;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewTransparentVideoWindowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewTransparentVideoWindowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Here parent only supplies layout params and attaching happens through addView, so a true
    // attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.view_transparent_video_window, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewTransparentVideoWindowBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The root doubles as c, so it needs no lookup and can never be reported missing; the cast
      // throws a ClassCastException if the root is not a RelativeLayout.
      RelativeLayout c = (RelativeLayout) rootView;

      id = R.id.content_image;
      ImageView contentImage = ViewBindings.findChildViewById(rootView, id);
      if (contentImage == null) {
        break missingId;
      }

      id = R.id.reaction_image;
      ImageView reactionImage = ViewBindings.findChildViewById(rootView, id);
      if (reactionImage == null) {
        break missingId;
      }

      return new ViewTransparentVideoWindowBinding((RelativeLayout) rootView, c, contentImage,
          reactionImage);
    }
    // id still holds whichever of the two lookups returned null, and content_image is checked
    // first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
