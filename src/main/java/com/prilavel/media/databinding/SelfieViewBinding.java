/*
 * Binds the selfie view layout. inflate creates the layout unattached, optionally adds it to a
 * parent, and passes the root to bind. bind looks up the three image buttons by id and casts the
 * root to RelativeLayout. The first button that cannot be found ends the lookup and leads to a
 * NullPointerException naming its resource id.
 */
package com.prilavel.media.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.prilavel.media.R;

public final class SelfieViewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageButton bottomRight;

  /**
   * Refers to the root itself, so this field and getRoot return the same RelativeLayout.
   */
  @NonNull
  public final RelativeLayout containerTransparent;

  @NonNull
  public final ImageButton topLeft;

  @NonNull
  public final ImageButton topRight;

  private SelfieViewBinding(@NonNull RelativeLayout rootView, @NonNull ImageButton bottomRight,
      @NonNull RelativeLayout containerTransparent, @NonNull ImageButton topLeft,
      @NonNull ImageButton topRight) {
    this.rootView = rootView;
    this.bottomRight = bottomRight;
    this.containerTransparent = containerTransparent;
    this.topLeft = topLeft;
    this.topRight = topRight;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SelfieViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SelfieViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used here only for layout params. Because the inflated view should be returned
    // rather than the parent, attachment is done by hand below.
    View root = inflater.inflate(R.layout.selfie_view, parent, false);
    // A true flag combined with a null parent fails on addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SelfieViewBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.bottom_right;
      ImageButton bottomRight = ViewBindings.findChildViewById(rootView, id);
      if (bottomRight == null) {
        break missingId;
      }

      // This is a cast, not a lookup. id still holds R.id.bottom_right at this point, which causes
      // no harm because no failure check follows this step.
      RelativeLayout containerTransparent = (RelativeLayout) rootView;

      id = R.id.top_left;
      ImageButton topLeft = ViewBindings.findChildViewById(rootView, id);
      if (topLeft == null) {
        break missingId;
      }

      id = R.id.top_right;
      ImageButton topRight = ViewBindings.findChildViewById(rootView, id);
      if (topRight == null) {
        break missingId;
      }

      return new SelfieViewBinding((RelativeLayout) rootView, bottomRight, containerTransparent,
          topLeft, topRight);
    }
    // Reached only by a break. id names the lookup that returned null, for example R.id.top_left
    // if topLeft was missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
