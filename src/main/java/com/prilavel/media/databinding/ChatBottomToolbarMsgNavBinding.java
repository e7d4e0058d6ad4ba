/*
 * Binds the message navigation toolbar. inflate places its views into the given parent and binds
 * that parent. bind then resolves the down and up image buttons, a RelativeLayout and a counter
 * TextView below it. Every lookup must succeed for a binding to be returned, and the first absent
 * id, in the order checked, is named in a NullPointerException.
 */
package com.prilavel.media.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.prilavel.media.R;

public final class ChatBottomToolbarMsgNavBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageButton btnChatMsgDown;

  @NonNull
  public final ImageButton btnChatMsgUp;

  @NonNull
  public final RelativeLayout chatBottomSearchView;

  @NonNull
  public final TextView tvChatMsgCounts;

  private ChatBottomToolbarMsgNavBinding(@NonNull View rootView,
      @NonNull ImageButton btnChatMsgDown, @NonNull ImageButton btnChatMsgUp,
      @NonNull RelativeLayout chatBottomSearchView, @NonNull TextView tvChatMsgCounts) {
    this.rootView = rootView;
    this.btnChatMsgDown = btnChatMsgDown;
    this.btnChatMsgUp = btnChatMsgUp;
    this.chatBottomSearchView = chatBottomSearchView;
    this.tvChatMsgCounts = tvChatMsgCounts;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatBottomToolbarMsgNavBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A null parent is refused with the message parent before the inflater runs.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.chat_bottom_toolbar_msg_nav, parent);
    // The binding's root is parent, so getRoot returns the caller's container rather than a view
    // from this layout.
    return bind(parent);
  }

  @NonNull
  public static ChatBottomToolbarMsgNavBinding bind(@NonNull View rootView) {
    // Any missing child leaves the block with its id set for the error below.
    int id;
    missingId: {
      // Down is checked before up, so with both buttons missing the message names
      // btn_chat_msg_down.
      id = R.id.btn_chat_msg_down;
      ImageButton btnChatMsgDown = ViewBindings.findChildViewById(rootView, id);
      if (btnChatMsgDown == null) {
        break missingId;
      }

      id = R.id.btn_chat_msg_up;
      ImageButton btnChatMsgUp = ViewBindings.findChildViewById(rootView, id);
      if (btnChatMsgUp == null) {
        break missingId;
      }

      id = R.id.chat_bottom_search_view;
      RelativeLayout chatBottomSearchView = ViewBindings.findChildViewById(rootView, id);
      if (chatBottomSearchView == null) {
        break missingId;
      }

      id = R.id.tv_chat_msg_counts;
      TextView tvChatMsgCounts = ViewBindings.findChildViewById(rootView, id);
      if (tvChatMsgCounts == null) {
        break missingId;
      }

      // Created only when all four views were found; the root is not cast, so any View type works.
      return new ChatBottomToolbarMsgNavBinding(rootView, btnChatMsgDown, btnChatMsgUp,
          chatBottomSearchView, tvChatMsgCounts);
    }
    // id still holds the failing lookup's value, which becomes the resource name in the error.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
