/*
 * Inflates a background image layout directly into a required parent and wraps that parent as the
 * root; there are no child fields, so bind only rejects null.
 */
package com.prilavel.media.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.prilavel.media.R;

public final class ContactsBgImageBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  private ContactsBgImageBinding(@NonNull View rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ContactsBgImageBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Without a parent the layout's views would have nowhere to go, since the parent is also the
    // root returned by getRoot.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.contacts_bg_image, parent);
    return bind(parent);
  }

  @NonNull
  public static ContactsBgImageBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ContactsBgImageBinding(rootView);
  }
}
