/*
 * Binds the R.layout.item_profile_menu_header layout, whose root is itself a MaterialTextView with
 * no child views referenced. bind therefore performs no child lookups: it only checks that the
 * root is non-null and casts it. getRoot is the only way to reach the text view.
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

public final class ItemProfileMenuHeaderBinding implements ViewBinding {
  /**
   * The only view held; callers set text on it through getRoot.
   */
  @NonNull
  private final MaterialTextView rootView;

  private ItemProfileMenuHeaderBinding(@NonNull MaterialTextView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public MaterialTextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemProfileMenuHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemProfileMenuHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false returns the MaterialTextView itself; with true, the inflater
    // would return parent, and the cast in bind would fail.
    View root = inflater.inflate(R.layout.item_profile_menu_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemProfileMenuHeaderBinding bind(@NonNull View rootView) {
    // Rejects a null root explicitly, because with no child lookup nothing else would touch
    // rootView before the cast.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not a MaterialTextView throws ClassCastException here.
    return new ItemProfileMenuHeaderBinding((MaterialTextView) rootView);
  }
}
