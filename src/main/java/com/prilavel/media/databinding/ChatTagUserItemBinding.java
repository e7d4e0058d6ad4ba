/*
 * Binds the chat_tag_user_item layout: a ConstraintLayout root, an AvatarView and a display-name
 * TextView. inflate creates the root, optionally adds it to a parent, and calls bind. bind uses
 * the root as the layout field and then requires the avatar and then the name, throwing at the
 * first one that is missing.
 */
package com.prilavel.media.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.prilavel.media.R;
import com.vc.gui.views.AvatarView;

public final class ChatTagUserItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout chatTagUserItemLayout;

  @NonNull
  public final AvatarView chatTagUserItemUserAvatar;

  @NonNull
  public final TextView chatTagUserItemUserDisplayName;

  private ChatTagUserItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout chatTagUserItemLayout,
      @NonNull AvatarView chatTagUserItemUserAvatar,
      @NonNull TextView chatTagUserItemUserDisplayName) {
    this.rootView = rootView;
    this.chatTagUserItemLayout = chatTagUserItemLayout;
    this.chatTagUserItemUserAvatar = chatTagUserItemUserAvatar;
    this.chatTagUserItemUserDisplayName = chatTagUserItemUserDisplayName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatTagUserItemBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attachment are used; the caller places getRoot() in the hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatTagUserItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only supplies layout params; attachment is handled by the explicit
    // addView below.
    View root = inflater.inflate(R.layout.chat_tag_user_item, parent, false);
    // This branch needs a non-null parent, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatTagUserItemBinding bind(@NonNull View rootView) {
    // On a missing view, id holds the id that was not found.
    int id;
    missingId: {
      // The layout field is the root itself, obtained by a cast rather than an id lookup, so
      // chatTagUserItemLayout and getRoot() are the same view. A non-ConstraintLayout root throws
      // ClassCastException before any id is checked.
      ConstraintLayout chatTagUserItemLayout = (ConstraintLayout) rootView;

      // id is set before each search so that, for example, a missing display name leaves id as
      // R.id.chat_tag_user_item_user_display_name for the error below.
      id = R.id.chat_tag_user_item_user_avatar;
      AvatarView chatTagUserItemUserAvatar = ViewBindings.findChildViewById(rootView, id);
      if (chatTagUserItemUserAvatar == null) {
        break missingId;
      }

      id = R.id.chat_tag_user_item_user_display_name;
      TextView chatTagUserItemUserDisplayName = ViewBindings.findChildViewById(rootView, id);
      if (chatTagUserItemUserDisplayName == null) {
        break missingId;
      }

      return new ChatTagUserItemBinding((ConstraintLayout) rootView, chatTagUserItemLayout,
          chatTagUserItemUserAvatar, chatTagUserItemUserDisplayName);
    }
    // The resource name of the missing id, such as package:id/chat_tag_user_item_user_avatar,
    // becomes part of the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
