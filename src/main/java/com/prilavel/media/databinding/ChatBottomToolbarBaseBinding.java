/*
 * Binds the chat bottom toolbar's base layout by inflating it into the caller's container and
 * looking up five required views beneath it. Because inflate binds the parent, getRoot is the
 * caller's container. bind fetches two ChatToolbarButton views, the message EditText and two
 * layouts in a fixed order. It stops at the first view it cannot find, with a NullPointerException
 * naming that id.
 */
package com.prilavel.media.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.prilavel.media.R;
import com.vc.gui.views.ChatToolbarButton;

public final class ChatBottomToolbarBaseBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  /**
   * The lookup result is assigned to ChatToolbarButton, so a view of another class under this id
   * throws ClassCastException inside bind.
   */
  @NonNull
  public final ChatToolbarButton btnChatShowAttachPanel;

  @NonNull
  public final ChatToolbarButton chatActionButton;

  @NonNull
  public final RelativeLayout chatBottomBaseView;

  @NonNull
  public final LinearLayout chatBtnContainer;

  @NonNull
  public final EditText etChatMessage;

  private ChatBottomToolbarBaseBinding(@NonNull View rootView,
      @NonNull ChatToolbarButton btnChatShowAttachPanel,
      @NonNull ChatToolbarButton chatActionButton,
      @NonNull RelativeLayout chatBottomBaseView, @NonNull LinearLayout chatBtnContainer,
      @NonNull EditText etChatMessage) {
    this.rootView = rootView;
    this.btnChatShowAttachPanel = btnChatShowAttachPanel;
    this.chatActionButton = chatActionButton;
    this.chatBottomBaseView = chatBottomBaseView;
    this.chatBtnContainer = chatBtnContainer;
    this.etChatMessage = etChatMessage;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatBottomToolbarBaseBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A null parent fails here with the message parent, before any inflation.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Attaches the layout's views to parent; the returned view is parent itself, so it is
    // discarded.
    inflater.inflate(R.layout.chat_bottom_toolbar_base, parent);
    return bind(parent);
  }

  @NonNull
  public static ChatBottomToolbarBaseBinding bind(@NonNull View rootView) {
    // Any missing child leaves the block with its id set for the error below.
    int id;
    missingId: {
      // The first missing id in this order is the one reported: if this button and et_chat_message
      // are both absent, only btn_chat_show_attach_panel appears in the message.
      id = R.id.btn_chat_show_attach_panel;
      ChatToolbarButton btnChatShowAttachPanel = ViewBindings.findChildViewById(rootView, id);
      if (btnChatShowAttachPanel == null) {
        break missingId;
      }

      id = R.id.chat_action_button;
      ChatToolbarButton chatActionButton = ViewBindings.findChildViewById(rootView, id);
      if (chatActionButton == null) {
        break missingId;
      }

      id = R.id.chat_bottom_base_view;
      RelativeLayout chatBottomBaseView = ViewBindings.findChildViewById(rootView, id);
      if (chatBottomBaseView == null) {
        break missingId;
      }

      id = R.id.chat_btn_container;
      LinearLayout chatBtnContainer = ViewBindings.findChildViewById(rootView, id);
      if (chatBtnContainer == null) {
        break missingId;
      }

      id = R.id.et_chat_message;
      EditText etChatMessage = ViewBindings.findChildViewById(rootView, id);
      if (etChatMessage == null) {
        break missingId;
      }

      // Built only after all five lookups succeed; the root keeps its plain View type with no
      // cast.
      return new ChatBottomToolbarBaseBinding(rootView, btnChatShowAttachPanel, chatActionButton,
          chatBottomBaseView, chatBtnContainer, etChatMessage);
    }
    // Converts the int id left from the failed step into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
