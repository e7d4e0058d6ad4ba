/*
 * Wraps a card item from R.layout.background_item: a MaterialCardView root and an ImageView
 * beneath it. inflate builds the tree and passes it to bind. bind looks up the image by id and
 * exposes the root twice, as getRoot and as main, or throws naming the missing image id.
 */
package com.prilavel.media.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.prilavel.media.R;

public final class BackgroundItemBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final ImageView imageBackground;

  @NonNull
  public final MaterialCardView main;

  /**
   * Private, so only bind creates instances, after the image lookup succeeds.
   */
  private BackgroundItemBinding(@NonNull MaterialCardView rootView,
      @NonNull ImageView imageBackground, @NonNull MaterialCardView main) {
    this.rootView = rootView;
    this.imageBackground = imageBackground;
    this.main = main;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static BackgroundItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BackgroundItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates against parent only for layout params; attaching is left to addView, which requires
    // a non-null parent.
    View root = inflater.inflate(R.layout.background_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BackgroundItemBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id so the error can name it.
    int id;
    // Only one child is looked up, so on failure the message always names imageBackground.
    missingId: {
      id = R.id.imageBackground;
      ImageView imageBackground = ViewBindings.findChildViewById(rootView, id);
      if (imageBackground == null) {
        break missingId;
      }

      // main is the root itself rather than a looked-up child, so main and getRoot() return the
      // same object.
      MaterialCardView main = (MaterialCardView) rootView;

      // The cast requires a MaterialCardView root; any other root type throws ClassCastException.
      return new BackgroundItemBinding((MaterialCardView) rootView, imageBackground, main);
    }
    // The failed id is converted to its resource name so the exception identifies the absent view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
