/*
 * Binds R.layout.file_send_panel_layout, a FrameLayout root that holds a RelativeLayout and a
 * TextView. inflate builds the layout and passes its root to bind. bind finds btn_send and then
 * tv_count, throwing on the first one absent, so a returned binding always has both.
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

public final class FileSendPanelLayoutBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RelativeLayout btnSend;

  @NonNull
  public final TextView tvCount;

  private FileSendPanelLayoutBinding(@NonNull FrameLayout rootView,
      @NonNull RelativeLayout btnSend, @NonNull TextView tvCount) {
    this.rootView = rootView;
    this.btnSend = btnSend;
    this.tvCount = tvCount;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FileSendPanelLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FileSendPanelLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is the layout root itself; with true the inflater
    // would return the parent, and bind would search and cast the wrong view.
    View root = inflater.inflate(R.layout.file_send_panel_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FileSendPanelLayoutBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    // The order of the lookups decides which id is reported when several views are absent.
    missingId: {
      id = R.id.btn_send;
      RelativeLayout btnSend = ViewBindings.findChildViewById(rootView, id);
      if (btnSend == null) {
        break missingId;
      }

      id = R.id.tv_count;
      TextView tvCount = ViewBindings.findChildViewById(rootView, id);
      if (tvCount == null) {
        break missingId;
      }

      // This is reached only when both views were found, and it requires the layout's top element
      // to be a FrameLayout.
      return new FileSendPanelLayoutBinding((FrameLayout) rootView, btnSend, tvCount);
    }
    // If btnSend is absent, id is still R.id.btn_send, so the message names it and tv_count is
    // never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
