/*
 * Wraps the chat_item_info_layout, which has no bound children. The layout is inflated into a
 * parent the caller must supply, and that same parent becomes the binding's root through bind.
 */
package com.prilavel.media.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.prilavel.media.R;

public final class ChatItemInfoLayoutBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  private ChatItemInfoLayoutBinding(@NonNull View rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatItemInfoLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.chat_item_info_layout, parent);
    return bind(parent);
  }

  @NonNull
  public static ChatItemInfoLayoutBinding bind(@NonNull View rootView) {
    // Besides this null check, bind accepts any view and checks nothing inside it, because the
    // binding holds only the root.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ChatItemInfoLayoutBinding(rootView);
  }
}
