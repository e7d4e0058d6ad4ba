/*
 * Wraps a labeled image button from R.layout.button_image_labeled: a RelativeLayout root, an
 * ImageView and a plain View beneath it. inflate builds the tree and passes it to bind. bind
 * resolves the two children by id and exposes the root a second time as btnImLabeledContainer. On
 * the first missing child it throws, naming that id.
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

public final class ButtonImageLabeledBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView btnIb;

  @NonNull
  public final RelativeLayout btnImLabeledContainer;

  @NonNull
  public final View clickContainer;

  /**
   * Private, so every instance has passed both child lookups in bind.
   */
  private ButtonImageLabeledBinding(@NonNull RelativeLayout rootView, @NonNull ImageView btnIb,
      @NonNull RelativeLayout btnImLabeledContainer, @NonNull View clickContainer) {
    this.rootView = rootView;
    this.btnIb = btnIb;
    this.btnImLabeledContainer = btnImLabeledContainer;
    this.clickContainer = clickContainer;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ButtonImageLabeledBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ButtonImageLabeledBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while not attaching gives layout params for parent's type and returns the
    // inflated root. attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.button_image_labeled, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ButtonImageLabeledBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id so the error can name it.
    int id;
    // btn_ib is checked before click_container, so when both are absent only btn_ib is reported.
    missingId: {
      id = R.id.btn_ib;
      ImageView btnIb = ViewBindings.findChildViewById(rootView, id);
      if (btnIb == null) {
        break missingId;
      }

      // The container is the root itself, not a looked-up child, so it is the same object
      // getRoot() returns. It sits between the two lookups but cannot fail unless the cast does.
      RelativeLayout btnImLabeledContainer = (RelativeLayout) rootView;

      id = R.id.click_container;
      // Typed as plain View, so any kind of view with this id satisfies the lookup.
      View clickContainer = ViewBindings.findChildViewById(rootView, id);
      if (clickContainer == null) {
        break missingId;
      }

      // The root must be a RelativeLayout, or the casts throw ClassCastException.
      return new ButtonImageLabeledBinding((RelativeLayout) rootView, btnIb,
          btnImLabeledContainer, clickContainer);
    }
    // getResourceName turns the failed id into its readable resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
