/*
 * Binds the chat_page layout, whose RelativeLayout root also serves as the container field, plus a
 * TextView and a RecyclerView found by id. inflate creates the root, optionally adds it to a
 * parent, and passes it to bind. bind casts the root first, then checks new_messages and then
 * ptfl_chat_page, throwing on the first one that is missing.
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

import com.prilavel.media.R;

public final class ChatPageBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout container;

  @NonNull
  public final TextView newMessages;

  @NonNull
  public final RecyclerView ptflChatPage;

  private ChatPageBinding(@NonNull RelativeLayout rootView, @NonNull RelativeLayout container,
      @NonNull TextView newMessages, @NonNull RecyclerView ptflChatPage) {
    this.rootView = rootView;
    this.container = container;
    this.newMessages = newMessages;
    this.ptflChatPage = ptflChatPage;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatPageBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is used, so the caller adds getRoot() to a hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching keeps the returned view as the layout root; a non-null parent
    // still supplies its layout params.
    View root = inflater.inflate(R.layout.chat_page, parent, false);
    // parent must be non-null when attachToParent is true, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatPageBinding bind(@NonNull View rootView) {
    // On a missing view, id holds the id that was not found.
    int id;
    missingId: {
      // container is the root itself, cast rather than looked up, so container and getRoot() are
      // the same object. A root that is not a RelativeLayout throws ClassCastException before any
      // id is checked.
      RelativeLayout container = (RelativeLayout) rootView;

      // From here on, a break leaves id naming the child that was not found; for example, a
      // missing ptfl_chat_page leaves id as R.id.ptfl_chat_page.
      id = R.id.new_messages;
      TextView newMessages = ViewBindings.findChildViewById(rootView, id);
      if (newMessages == null) {
        break missingId;
      }

      id = R.id.ptfl_chat_page;
      RecyclerView ptflChatPage = ViewBindings.findChildViewById(rootView, id);
      if (ptflChatPage == null) {
        break missingId;
      }

      return new ChatPageBinding((RelativeLayout) rootView, container, newMessages, ptflChatPage);
    }
    // The id's resource name goes into the NullPointerException message, so the failure names the
    // absent view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
