/*
 * Wraps the location send panel layout so callers reach its views through fields instead of
 * repeated lookups. Both inflate methods build the view tree from the layout resource and pass its
 * root to bind. bind finds four required descendants by id and stores them next to the root in
 * final fields. The root must be a FrameLayout because bind casts it. Any absent descendant ends
 * in a NullPointerException that names the missing id.
 */
package com.prilavel.media.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.prilavel.media.R;

public final class ChatAttachLocationSendPanelLayoutBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RelativeLayout btnSend;

  @NonNull
  public final RelativeLayout container;

  @NonNull
  public final TextView tvCount;

  @NonNull
  public final TextView tvLocationAddress;

  private ChatAttachLocationSendPanelLayoutBinding(@NonNull FrameLayout rootView,
      @NonNull RelativeLayout btnSend, @NonNull RelativeLayout container,
      @NonNull TextView tvCount, @NonNull TextView tvLocationAddress) {
    this.rootView = rootView;
    this.btnSend = btnSend;
    this.container = container;
    this.tvCount = tvCount;
    this.tvLocationAddress = tvLocationAddress;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatAttachLocationSendPanelLayoutBinding inflate(
      @NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatAttachLocationSendPanelLayoutBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach forced to false lets the inflater size the root for parent
    // without adding it, and returns the layout's own root, which is what bind needs.
    View root = inflater.inflate(R.layout.chat_attach_location_send_panel_layout, parent, false);
    if (attachToParent) {
      // attachToParent set to true requires a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatAttachLocationSendPanelLayoutBinding bind(@NonNull View rootView) {
    // Any missing child leaves the block with its id set for the error below.
    int id;
    missingId: {
      id = R.id.btn_send;
      // findChildViewById searches below rootView, and the lookups run in field order, so with
      // both container and tv_count absent the message names container.
      RelativeLayout btnSend = ViewBindings.findChildViewById(rootView, id);
      if (btnSend == null) {
        break missingId;
      }

      id = R.id.container;
      RelativeLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.tv_count;
      TextView tvCount = ViewBindings.findChildViewById(rootView, id);
      if (tvCount == null) {
        break missingId;
      }

      id = R.id.tv_location_address;
      TextView tvLocationAddress = ViewBindings.findChildViewById(rootView, id);
      if (tvLocationAddress == null) {
        break missingId;
      }

      // The cast runs only after all four lookups succeed, and throws ClassCastException if the
      // layout root is not a FrameLayout.
      return new ChatAttachLocationSendPanelLayoutBinding((FrameLayout) rootView, btnSend,
          container, tvCount, tvLocationAddress);
    }
    // id still holds the value set just before the failed lookup, and getResourceName turns that
    // int into a readable resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
