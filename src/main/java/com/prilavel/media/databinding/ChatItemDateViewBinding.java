/*
 * Wraps the chat_item_date_view layout, which exposes no child views. inflate adds the layout into
 * a required parent, and bind records that parent as the root, so getRoot returns the caller's own
 * parent.
 */
package com.prilavel.media.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.prilavel.media.R;

public final class ChatItemDateViewBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  private ChatItemDateViewBinding(@NonNull View rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatItemDateViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.chat_item_date_view, parent);
    return bind(parent);
  }

  @NonNull
  public static ChatItemDateViewBinding bind(@NonNull View rootView) {
    // Only null is rejected; no child ids are verified, so any non-null view is accepted as the
    // root.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ChatItemDateViewBinding(rootView);
  }
}
