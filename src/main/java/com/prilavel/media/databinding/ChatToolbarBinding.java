/*
 * Wraps the chat_toolbar layout without any child fields. inflate adds the layout's views into a
 * parent the caller must pass, and bind makes that parent the root.
 */
package com.prilavel.media.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.prilavel.media.R;

public final class ChatToolbarBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  private ChatToolbarBinding(@NonNull View rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatToolbarBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // With a non-null root, this inflate call attaches the views to parent, which is then bound as
    // the root.
    inflater.inflate(R.layout.chat_toolbar, parent);
    return bind(parent);
  }

  @NonNull
  public static ChatToolbarBinding bind(@NonNull View rootView) {
    // Only null is rejected; the view's contents are not inspected.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ChatToolbarBinding(rootView);
  }
}
