/*
 * Wraps the chat_msg_incoming layout without binding any child views. inflate requires a parent,
 * adds the layout into it and then makes that parent the binding's root through bind.
 */
package com.prilavel.media.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.prilavel.media.R;

public final class ChatMsgIncomingBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  private ChatMsgIncomingBinding(@NonNull View rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatMsgIncomingBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.chat_msg_incoming, parent);
    return bind(parent);
  }

  @NonNull
  public static ChatMsgIncomingBinding bind(@NonNull View rootView) {
    // This null check is the only validation; nothing inside the view is looked up.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ChatMsgIncomingBinding(rootView);
  }
}
