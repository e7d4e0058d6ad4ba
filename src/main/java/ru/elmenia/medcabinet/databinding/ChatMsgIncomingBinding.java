/*
 * Gives typed access to the three views of the incoming chat message layout. inflate adds that
 * layout's views directly into the caller's parent and passes the parent to bind, so the parent
 * becomes the binding's root. bind looks up each required child by id in a fixed order and either
 * returns a binding with every field set or throws naming the first id it could not find.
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

public final class ChatMsgIncomingBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final FrameLayout messageIn;

  @NonNull
  public final TextView tvChatMsgIncoming;

  @NonNull
  public final TextView tvChatMsgIncomingAuthor;

  /**
   * Private, so bind is the only way to build an instance, and every field is known to be
   * non-null.
   */
  private ChatMsgIncomingBinding(@NonNull View rootView, @NonNull FrameLayout messageIn,
      @NonNull TextView tvChatMsgIncoming, @NonNull TextView tvChatMsgIncomingAuthor) {
    this.rootView = rootView;
    this.messageIn = messageIn;
    this.tvChatMsgIncoming = tvChatMsgIncoming;
    this.tvChatMsgIncomingAuthor = tvChatMsgIncomingAuthor;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatMsgIncomingBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The annotation is not enforced at run time, so a null parent is rejected here with its name
    // in the message.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // With a non-null parent this form of inflate attaches the new views to it; the returned view
    // is ignored because bind works on parent directly.
    inflater.inflate(R.layout.chat_msg_incoming, parent);
    return bind(parent);
  }

  @NonNull
  public static ChatMsgIncomingBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id below.
    int id;
    missingId: {
      FrameLayout messageIn = ViewBindings.findChildViewById(rootView, R.id.messageIn);
      if (messageIn == null) {
        id = R.id.messageIn;
        break missingId;
      }

      TextView tvChatMsgIncoming = ViewBindings.findChildViewById(rootView, R.id.tv_chat_msg_incoming);
      if (tvChatMsgIncoming == null) {
        id = R.id.tv_chat_msg_incoming;
        break missingId;
      }

      TextView tvChatMsgIncomingAuthor = ViewBindings.findChildViewById(rootView, R.id.tv_chat_msg_incoming_author);
      if (tvChatMsgIncomingAuthor == null) {
        id = R.id.tv_chat_msg_incoming_author;
        break missingId;
      }

      return new ChatMsgIncomingBinding(rootView, messageIn, tvChatMsgIncoming,
          tvChatMsgIncomingAuthor);
    }
    // Yields a name such as "ru.elmenia.medcabinet:id/messageIn" for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
