/*
 * Binds the read-only bottom toolbar by inflating it into the caller's parent and looking up a
 * RelativeLayout and a TextView beneath it. Both views are required. The first one missing, in
 * lookup order, ends bind with a NullPointerException that names its id.
 */
package com.prilavel.media.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.prilavel.media.R;

public final class ChatBottomToolbarReadOnlyBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final RelativeLayout chatBottomReadOnlyView;

  /**
   * Assigned as a TextView, so a TextView or any subclass under this id passes, while another
   * class throws ClassCastException in bind.
   */
  @NonNull
  public final TextView etChatReadOnlyView;

  private ChatBottomToolbarReadOnlyBinding(@NonNull View rootView,
      @NonNull RelativeLayout chatBottomReadOnlyView, @NonNull TextView etChatReadOnlyView) {
    this.rootView = rootView;
    this.chatBottomReadOnlyView = chatBottomReadOnlyView;
    this.etChatReadOnlyView = etChatReadOnlyView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatBottomToolbarReadOnlyBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A null parent is rejected with the message parent before inflation.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.chat_bottom_toolbar_read_only, parent);
    // The views were attached to parent, so parent becomes the root that bind searches and getRoot
    // returns.
    return bind(parent);
  }

  @NonNull
  public static ChatBottomToolbarReadOnlyBinding bind(@NonNull View rootView) {
    // Any missing child leaves the block with its id set for the error below.
    int id;
    missingId: {
      // This view is checked first, so if both ids are missing the message names
      // chat_bottom_read_only_view.
      id = R.id.chat_bottom_read_only_view;
      RelativeLayout chatBottomReadOnlyView = ViewBindings.findChildViewById(rootView, id);
      if (chatBottomReadOnlyView == null) {
        break missingId;
      }

      id = R.id.et_chat_read_only_view;
      TextView etChatReadOnlyView = ViewBindings.findChildViewById(rootView, id);
      if (etChatReadOnlyView == null) {
        break missingId;
      }

      return new ChatBottomToolbarReadOnlyBinding(rootView, chatBottomReadOnlyView,
          etChatReadOnlyView);
    }
    // Resolves the int id left by the failed step into a resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
