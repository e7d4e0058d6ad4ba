/*
 * Wraps the chat_item_empty_layout, which has no bound children. inflate puts the layout's views
 * into a required parent and passes that parent to bind, so the parent is what getRoot later
 * returns.
 */
package com.prilavel.media.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.prilavel.media.R;

public final class ChatItemEmptyLayoutBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  private ChatItemEmptyLayoutBinding(@NonNull View rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatItemEmptyLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.chat_item_empty_layout, parent);
    return bind(parent);
  }

  @NonNull
  public static ChatItemEmptyLayoutBinding bind(@NonNull View rootView) {
    // No lookups happen here; the only failure is a null root, which throws a NullPointerException
    // naming "rootView".
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ChatItemEmptyLayoutBinding(rootView);
  }
}
