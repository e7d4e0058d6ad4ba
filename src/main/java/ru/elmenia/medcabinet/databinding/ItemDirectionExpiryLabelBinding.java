/*
 * Binds item_direction_expiry_label, whose root is itself a MaterialTextView, so the layout has no
 * child views to find. rootView and tvExpiryLabel refer to the same object, and bind only checks
 * for null and casts.
 */
package ru.elmenia.medcabinet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.textview.MaterialTextView;

import ru.elmenia.medcabinet.R;

public final class ItemDirectionExpiryLabelBinding implements ViewBinding {
  @NonNull
  private final MaterialTextView rootView;

  @NonNull
  public final MaterialTextView tvExpiryLabel;

  private ItemDirectionExpiryLabelBinding(@NonNull MaterialTextView rootView,
      @NonNull MaterialTextView tvExpiryLabel) {
    this.rootView = rootView;
    this.tvExpiryLabel = tvExpiryLabel;
  }

  @Override
  @NonNull
  public MaterialTextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDirectionExpiryLabelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDirectionExpiryLabelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_direction_expiry_label, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDirectionExpiryLabelBinding bind(@NonNull View rootView) {
    // The guard turns a null argument into a NullPointerException with message rootView, even
    // though the parameter is marked @NonNull.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Both fields get this one cast; a root of another type throws ClassCastException here,
    // including when ItemDirectionBinding passes in its expiryLabel view.
    MaterialTextView tvExpiryLabel = (MaterialTextView) rootView;

    return new ItemDirectionExpiryLabelBinding((MaterialTextView) rootView, tvExpiryLabel);
  }
}
