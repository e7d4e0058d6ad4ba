/*
 * Wraps a cast activity layout whose FrameLayout root has no child views bound, so bind only casts
 * the root.
 */
package com.prilavel.media.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.prilavel.media.R;

public final class CastActivityBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  private CastActivityBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CastActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CastActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is left to addView below, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.cast_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CastActivityBinding bind(@NonNull View rootView) {
    // No child lookups exist here to expose a missing root, so this check makes a null rootView
    // fail at once with the message rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new CastActivityBinding((FrameLayout) rootView);
  }
}
