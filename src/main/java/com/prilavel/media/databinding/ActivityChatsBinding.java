/*
 * Binds the chat list screen's layout to typed fields. inflate builds R.layout.activity_chats and
 * passes its root to bind, which looks up the add-chat button, the empty-history text and the
 * contacts list and hands them to a private constructor. bind throws on the first ID it cannot
 * find, so every field of a returned binding is set.
 */
package com.prilavel.media.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.prilavel.media.R;

public final class ActivityChatsBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FloatingActionButton btnAddChat;

  @NonNull
  public final TextView emptyHistory;

  @NonNull
  public final RecyclerView lvChatContacts;

  private ActivityChatsBinding(@NonNull RelativeLayout rootView,
      @NonNull FloatingActionButton btnAddChat, @NonNull TextView emptyHistory,
      @NonNull RecyclerView lvChatContacts) {
    this.rootView = rootView;
    this.btnAddChat = btnAddChat;
    this.emptyHistory = emptyHistory;
    this.lvChatContacts = lvChatContacts;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityChatsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityChatsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach so it returns the layout's own root rather than parent;
    // attaching happens by hand, and attachToParent true with a null parent throws
    // NullPointerException.
    View root = inflater.inflate(R.layout.activity_chats, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityChatsBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in field order and stop at the first absent ID, which id still holds when the
    // block is left.
    missingId: {
      id = R.id.btn_add_chat;
      FloatingActionButton btnAddChat = ViewBindings.findChildViewById(rootView, id);
      if (btnAddChat == null) {
        break missingId;
      }

      id = R.id.empty_history;
      TextView emptyHistory = ViewBindings.findChildViewById(rootView, id);
      if (emptyHistory == null) {
        break missingId;
      }

      id = R.id.lv_chat_contacts;
      RecyclerView lvChatContacts = ViewBindings.findChildViewById(rootView, id);
      if (lvChatContacts == null) {
        break missingId;
      }

      return new ActivityChatsBinding((RelativeLayout) rootView, btnAddChat, emptyHistory,
          lvChatContacts);
    }
    // Resolves the failing ID to its resource name; for example, an absent empty_history is
    // reported by that entry name rather than its integer value.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
