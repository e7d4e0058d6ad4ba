/*
 * Wraps the permission label layout, whose root view is itself a card, so binding needs no child
 * lookups. Each inflate overload inflates without attaching, adds the result to the parent only on
 * request, and hands it to bind. bind checks for null and casts the root.
 */
package ru.elmenia.medcabinet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.card.MaterialCardView;

import ru.elmenia.medcabinet.R;

public final class LayoutPermissionLabelBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final MaterialCardView cvPermissionsLabel;

  private LayoutPermissionLabelBinding(@NonNull MaterialCardView rootView,
      @NonNull MaterialCardView cvPermissionsLabel) {
    this.rootView = rootView;
    this.cvPermissionsLabel = cvPermissionsLabel;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutPermissionLabelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutPermissionLabelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach false lets the parent supply layout parameters, while the addView
    // below decides whether the view is actually attached.
    View root = inflater.inflate(R.layout.layout_permission_label, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutPermissionLabelBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // cvPermissionsLabel and rootView refer to the same card object; a root of any other type
    // throws ClassCastException here.
    MaterialCardView cvPermissionsLabel = (MaterialCardView) rootView;

    return new LayoutPermissionLabelBinding((MaterialCardView) rootView, cvPermissionsLabel);
  }
}
