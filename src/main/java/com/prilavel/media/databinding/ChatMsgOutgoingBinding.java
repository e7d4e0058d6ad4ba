/*
 * Wraps the chat_msg_outgoing layout with no child fields. Its views are inflated straight into a
 * required parent, and bind stores that parent as the root that getRoot returns.
 */
package com.prilavel.media.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.prilavel.media.R;

public final class ChatMsgOutgoingBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  private ChatMsgOutgoingBinding(@NonNull View rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatMsgOutgoingBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.chat_msg_outgoing, parent);
    return bind(parent);
  }

  @NonNull
  public static ChatMsgOutgoingBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ChatMsgOutgoingBinding(rootView);
  }
}
