/*
 * Binds the chat_tag_user_item_divider layout: a ConstraintLayout root, exposed again as
 * chatTagUserDividerLayout, and one required TextView. inflate builds the root, optionally
 * attaches it, and calls bind. bind casts the root and then looks up the display-name view,
 * throwing with that id's name if it is absent.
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

public final class ChatTagUserItemDividerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout chatTagUserDividerLayout;

  @NonNull
  public final TextView chatTagUserDividerUserDisplayName;

  private ChatTagUserItemDividerBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout chatTagUserDividerLayout,
      @NonNull TextView chatTagUserDividerUserDisplayName) {
    this.rootView = rootView;
    this.chatTagUserDividerLayout = chatTagUserDividerLayout;
    this.chatTagUserDividerUserDisplayName = chatTagUserDividerUserDisplayName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatTagUserItemDividerBinding inflate(@NonNull LayoutInflater inflater) {
    // The root is returned unattached, with no parent layout params applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatTagUserItemDividerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the new root is returned and bind receives the layout's own root
    // even when a parent is given.
    View root = inflater.inflate(R.layout.chat_tag_user_item_divider, parent, false);
    // When attachToParent is true, parent must not be null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatTagUserItemDividerBinding bind(@NonNull View rootView) {
    // On a missing view, id holds the id that was not found.
    int id;
    missingId: {
      // The cast makes the layout field and getRoot() the same ConstraintLayout; any other root
      // type throws ClassCastException before the lookup below.
      ConstraintLayout chatTagUserDividerLayout = (ConstraintLayout) rootView;

      // This is the only id lookup, so a missing view always reports
      // chat_tag_user_divider_user_display_name.
      id = R.id.chat_tag_user_divider_user_display_name;
      TextView chatTagUserDividerUserDisplayName = ViewBindings.findChildViewById(rootView, id);
      if (chatTagUserDividerUserDisplayName == null) {
        break missingId;
      }

      return new ChatTagUserItemDividerBinding((ConstraintLayout) rootView,
          chatTagUserDividerLayout, chatTagUserDividerUserDisplayName);
    }
    // getResourceName converts the id into a name of the form package:id/entry for the exception
    // text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
