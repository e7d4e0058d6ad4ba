/*
 * Binds the chat_item_action_layout views to typed fields. inflate adds the layout's views
 * straight into a parent the caller must supply, then hands that parent to bind, which looks up
 * five required children beneath it. bind checks the ids in a fixed order and throws at the first
 * one it cannot find, so a returned binding has every field set. After inflate, getRoot returns
 * the parent itself, not a new view.
 */
package com.prilavel.media.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.prilavel.media.R;

public final class ChatItemActionLayoutBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final FrameLayout chatItemActionContainer;

  @NonNull
  public final ImageView ivItemAction;

  @NonNull
  public final ImageView ivItemActionClosed;

  @NonNull
  public final TextView tvItemActionSubTitle;

  @NonNull
  public final TextView tvItemActionTitle;

  private ChatItemActionLayoutBinding(@NonNull View rootView,
      @NonNull FrameLayout chatItemActionContainer, @NonNull ImageView ivItemAction,
      @NonNull ImageView ivItemActionClosed, @NonNull TextView tvItemActionSubTitle,
      @NonNull TextView tvItemActionTitle) {
    this.rootView = rootView;
    this.chatItemActionContainer = chatItemActionContainer;
    this.ivItemAction = ivItemAction;
    this.ivItemActionClosed = ivItemActionClosed;
    this.tvItemActionSubTitle = tvItemActionSubTitle;
    this.tvItemActionTitle = tvItemActionTitle;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatItemActionLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The parent is required because the layout's views are added directly into it and it then
    // becomes the binding's root; a null parent fails here with the message "parent".
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate with a non-null root attaches the inflated views to parent, so no
    // addView call follows.
    inflater.inflate(R.layout.chat_item_action_layout, parent);
    return bind(parent);
  }

  @NonNull
  public static ChatItemActionLayoutBinding bind(@NonNull View rootView) {
    // On a missing view, id holds the id that was not found.
    int id;
    // Each step sets id before searching, so a break leaves id naming the missing view. For
    // example, if iv_item_action is absent, id stays R.id.iv_item_action and the container already
    // found is dropped.
    missingId: {
      id = R.id.chat_item_action_container;
      FrameLayout chatItemActionContainer = ViewBindings.findChildViewById(rootView, id);
      if (chatItemActionContainer == null) {
        break missingId;
      }

      id = R.id.iv_item_action;
      ImageView ivItemAction = ViewBindings.findChildViewById(rootView, id);
      if (ivItemAction == null) {
        break missingId;
      }

      id = R.id.iv_item_action_closed;
      ImageView ivItemActionClosed = ViewBindings.findChildViewById(rootView, id);
      if (ivItemActionClosed == null) {
        break missingId;
      }

      id = R.id.tv_item_action_sub_title;
      TextView tvItemActionSubTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvItemActionSubTitle == null) {
        break missingId;
      }

      id = R.id.tv_item_action_title;
      TextView tvItemActionTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvItemActionTitle == null) {
        break missingId;
      }

      return new ChatItemActionLayoutBinding(rootView, chatItemActionContainer, ivItemAction,
          ivItemActionClosed, tvItemActionSubTitle, tvItemActionTitle);
    }
    // getResourceName turns the numeric id into a readable name such as
    // package:id/tv_item_action_title for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
