/*
 * Binds R.layout.view_transparent_multi_pointer, whose only bound view is its RelativeLayout root,
 * so bind does no child lookups and containerTransparent is the same object as the root.
 */
package com.prilavel.media.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.prilavel.media.R;

public final class ViewTransparentMultiPointerBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout containerTransparent;

  private ViewTransparentMultiPointerBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout containerTransparent) {
    this.rootView = rootView;
    this.containerTransparent = containerTransparent;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewTransparentMultiPointerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewTransparentMultiPointerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params; attaching is done by addView, so a true
    // attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.view_transparent_multi_pointer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewTransparentMultiPointerBinding bind(@NonNull View rootView) {
    // This explicit null check takes the place of the id-lookup failure path in the other
    // bindings; a root that is not a RelativeLayout fails at the cast with a ClassCastException
    // instead.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ViewTransparentMultiPointerBinding((RelativeLayout) rootView,
        (RelativeLayout) rootView);
  }
}
