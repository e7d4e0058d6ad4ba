/*
 * Binds the pin_round_item layout, whose only view is an AppCompatImageView root. bind needs no ID
 * lookups: it casts the given view and stores it in both the root field and pinCodeRoundItem.
 */
package ru.elmenia.medcabinet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;

import ru.elmenia.medcabinet.R;

public final class PinRoundItemBinding implements ViewBinding {
  @NonNull
  private final AppCompatImageView rootView;

  /**
   * Refers to the same object as rootView.
   */
  @NonNull
  public final AppCompatImageView pinCodeRoundItem;

  private PinRoundItemBinding(@NonNull AppCompatImageView rootView,
      @NonNull AppCompatImageView pinCodeRoundItem) {
    this.rootView = rootView;
    this.pinCodeRoundItem = pinCodeRoundItem;
  }

  @Override
  @NonNull
  public AppCompatImageView getRoot() {
    return rootView;
  }

  @NonNull
  public static PinRoundItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PinRoundItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.pin_round_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PinRoundItemBinding bind(@NonNull View rootView) {
    // Explicit check with the name of the argument, since no lookup runs that would otherwise fail
    // first on a null view.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Casting throws ClassCastException if rootView is not an AppCompatImageView.
    AppCompatImageView pinCodeRoundItem = (AppCompatImageView) rootView;

    return new PinRoundItemBinding((AppCompatImageView) rootView, pinCodeRoundItem);
  }
}
