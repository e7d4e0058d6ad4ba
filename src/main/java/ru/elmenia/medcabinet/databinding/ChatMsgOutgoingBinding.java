/*
 * Gives typed access to the outgoing chat message's frame and text view. As with the other
 * attach-to-parent bindings here, inflate puts the layout's views into the given parent and binds
 * against that parent. bind throws naming the first of the two ids it cannot find.
 */
package ru.elmenia.medcabinet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.elmenia.medcabinet.R;

public final class ChatMsgOutgoingBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final FrameLayout messageOut;

  @NonNull
  public final TextView tvChatMsgOutgoing;

  private ChatMsgOutgoingBinding(@NonNull View rootView, @NonNull FrameLayout messageOut,
      @NonNull TextView tvChatMsgOutgoing) {
    this.rootView = rootView;
    this.messageOut = messageOut;
    this.tvChatMsgOutgoing = tvChatMsgOutgoing;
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
    // The views are attached to parent, so getRoot later returns the caller's own container, not a
    // newly created view.
    inflater.inflate(R.layout.chat_msg_outgoing, parent);
    return bind(parent);
  }

  @NonNull
  public static ChatMsgOutgoingBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id below.
    int id;
    missingId: {
      // Lookups run in field order, so when both views are missing the message names messageOut.
      FrameLayout messageOut = ViewBindings.findChildViewById(rootView, R.id.messageOut);
      if (messageOut == null) {
        id = R.id.messageOut;
        break missingId;
      }

      TextView tvChatMsgOutgoing = ViewBindings.findChildViewById(rootView, R.id.tv_chat_msg_outgoing);
      if (tvChatMsgOutgoing == null) {
        id = R.id.tv_chat_msg_outgoing;
        break missingId;
      }

      return new ChatMsgOutgoingBinding(rootView, messageOut, tvChatMsgOutgoing);
    }
    // Converts the numeric id into a resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
