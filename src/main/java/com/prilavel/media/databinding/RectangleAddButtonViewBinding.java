/*
 * Binds the rectangle_add_button_view layout, exposing its FrameLayout root and the single
 * ImageView found under the iv_user_stub ID. inflate hands the inflated root to bind, which throws
 * at once if that image is absent.
 */
package com.prilavel.media.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.prilavel.media.R;

public final class RectangleAddButtonViewBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView ivUserStub;

  private RectangleAddButtonViewBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView ivUserStub) {
    this.rootView = rootView;
    this.ivUserStub = ivUserStub;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RectangleAddButtonViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RectangleAddButtonViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToParent false so the view is added at most once, by the addView below.
    // A true flag with a null parent fails at that addView.
    View root = inflater.inflate(R.layout.rectangle_add_button_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RectangleAddButtonViewBinding bind(@NonNull View rootView) {
    int id;
    // With only one lookup, a failure here always reports iv_user_stub. On success the root is
    // cast, so it must be a FrameLayout or a ClassCastException is thrown.
    missingId: {
      id = R.id.iv_user_stub;
      ImageView ivUserStub = ViewBindings.findChildViewById(rootView, id);
      if (ivUserStub == null) {
        break missingId;
      }

      return new RectangleAddButtonViewBinding((FrameLayout) rootView, ivUserStub);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
