/*
 * Binds selectable_contact, exposing its RelativeLayout root, an AvatarView, two ImageViews, a
 * TextView and three RelativeLayout fields, one of which is the root itself. inflate creates the
 * tree and passes its root to bind. bind casts the root for background, then resolves the
 * remaining six children in order and constructs the binding only when every one is found.
 */
package com.prilavel.media.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.prilavel.media.R;
import com.vc.gui.views.AvatarView;

public final class SelectableContactBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Same object as rootView, not a separate child. Changes made through either reference affect
   * the one root view.
   */
  @NonNull
  public final RelativeLayout background;

  @NonNull
  public final RelativeLayout container;

  @NonNull
  public final AvatarView ivAvatar;

  @NonNull
  public final ImageView ivStatus;

  @NonNull
  public final RelativeLayout rlAvatar;

  @NonNull
  public final ImageView selectedView;

  @NonNull
  public final TextView tvTitle;

  private SelectableContactBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout background, @NonNull RelativeLayout container,
      @NonNull AvatarView ivAvatar, @NonNull ImageView ivStatus, @NonNull RelativeLayout rlAvatar,
      @NonNull ImageView selectedView, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.background = background;
    this.container = container;
    this.ivAvatar = ivAvatar;
    this.ivStatus = ivStatus;
    this.rlAvatar = rlAvatar;
    this.selectedView = selectedView;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SelectableContactBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SelectableContactBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params. Attaching is left to addView, which needs a non-null
    // parent when attachToParent is true.
    View root = inflater.inflate(R.layout.selectable_contact, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SelectableContactBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // background comes from a cast of the root, not a lookup. A wrong root type therefore fails
      // here with ClassCastException before any child is checked, and no break can occur before
      // the first id assignment.
      RelativeLayout background = (RelativeLayout) rootView;

      // Children are checked in this order. If iv_status is missing, container and iv_avatar are
      // found first, the break leaves id = R.id.iv_status, and rl_avatar, selectedView and
      // tv_title are never searched.
      id = R.id.container;
      RelativeLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.iv_avatar;
      AvatarView ivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.iv_status;
      ImageView ivStatus = ViewBindings.findChildViewById(rootView, id);
      if (ivStatus == null) {
        break missingId;
      }

      id = R.id.rl_avatar;
      RelativeLayout rlAvatar = ViewBindings.findChildViewById(rootView, id);
      if (rlAvatar == null) {
        break missingId;
      }

      id = R.id.selectedView;
      ImageView selectedView = ViewBindings.findChildViewById(rootView, id);
      if (selectedView == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Reached only after all six lookups succeed. The root is passed twice, once as rootView and
      // once as background.
      return new SelectableContactBinding((RelativeLayout) rootView, background, container,
          ivAvatar, ivStatus, rlAvatar, selectedView, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
