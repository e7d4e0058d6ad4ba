/*
 * Binds the chat_media_preview_toolbar_layout: a RelativeLayout root with two ImageButtons and two
 * TextViews. inflate builds a fresh root, optionally adds it to a parent, and then calls bind.
 * bind looks up btn_media_forward, btn_more, tv_display_name and tv_time in that order and throws
 * at the first one that is absent.
 */
package com.prilavel.media.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.prilavel.media.R;

public final class ChatMediaPreviewToolbarLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageButton btnMediaForward;

  @NonNull
  public final ImageButton btnMore;

  @NonNull
  public final TextView tvDisplayName;

  @NonNull
  public final TextView tvTime;

  private ChatMediaPreviewToolbarLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageButton btnMediaForward, @NonNull ImageButton btnMore,
      @NonNull TextView tvDisplayName, @NonNull TextView tvTime) {
    this.rootView = rootView;
    this.btnMediaForward = btnMediaForward;
    this.btnMore = btnMore;
    this.tvDisplayName = tvDisplayName;
    this.tvTime = tvTime;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatMediaPreviewToolbarLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Neither a parent nor attachment is used, so the returned root is not yet in any hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatMediaPreviewToolbarLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflater returns the new root. The optional addView below then
    // does the attaching, and bind always receives the layout's own root.
    View root = inflater.inflate(R.layout.chat_media_preview_toolbar_layout, parent, false);
    // A true attachToParent with a null parent fails on addView, so callers pass a parent whenever
    // they ask for attachment.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatMediaPreviewToolbarLayoutBinding bind(@NonNull View rootView) {
    // On a missing view, id holds the id that was not found.
    int id;
    // If, say, btn_more is missing, id stays R.id.btn_more after the break and btnMediaForward,
    // though found, is discarded.
    missingId: {
      id = R.id.btn_media_forward;
      ImageButton btnMediaForward = ViewBindings.findChildViewById(rootView, id);
      if (btnMediaForward == null) {
        break missingId;
      }

      id = R.id.btn_more;
      ImageButton btnMore = ViewBindings.findChildViewById(rootView, id);
      if (btnMore == null) {
        break missingId;
      }

      id = R.id.tv_display_name;
      TextView tvDisplayName = ViewBindings.findChildViewById(rootView, id);
      if (tvDisplayName == null) {
        break missingId;
      }

      id = R.id.tv_time;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      // A root that is not a RelativeLayout throws ClassCastException here, after all four child
      // lookups have succeeded.
      return new ChatMediaPreviewToolbarLayoutBinding((RelativeLayout) rootView, btnMediaForward,
          btnMore, tvDisplayName, tvTime);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
