/*
 * Binds the contact_row_group_member layout, which is inflated straight into a caller-supplied
 * parent rather than into a root of its own. inflate adds the layout's views to parent and then
 * runs bind on parent. getRoot() therefore returns that parent, and the six children are looked up
 * among everything below it. No parent-less inflate exists, and the root type is plain View.
 */
package com.prilavel.media.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.prilavel.media.R;
import com.vc.gui.views.AvatarView;

public final class ContactRowGroupMemberBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ConstraintLayout contactInfo;

  @NonNull
  public final ImageView deleteUserBtn;

  @NonNull
  public final AvatarView ivAvatar;

  @NonNull
  public final ImageView ivStatus;

  @NonNull
  public final RelativeLayout rlAvatar;

  @NonNull
  public final TextView tvTitle;

  private ContactRowGroupMemberBinding(@NonNull View rootView,
      @NonNull ConstraintLayout contactInfo, @NonNull ImageView deleteUserBtn,
      @NonNull AvatarView ivAvatar, @NonNull ImageView ivStatus,
      @NonNull RelativeLayout rlAvatar, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.contactInfo = contactInfo;
    this.deleteUserBtn = deleteUserBtn;
    this.ivAvatar = ivAvatar;
    this.ivStatus = ivStatus;
    this.rlAvatar = rlAvatar;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ContactRowGroupMemberBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A parent is required because the layout's views are placed into it; null fails at once with
    // the message parent.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the inflated content to parent, which is why bind is then
    // called on parent and not on the returned view.
    inflater.inflate(R.layout.contact_row_group_member, parent);
    return bind(parent);
  }

  @NonNull
  public static ContactRowGroupMemberBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.contactInfo;
      // Because the search covers everything under parent, a parent that already holds other views
      // with these IDs may resolve to whichever matching view is found first.
      ConstraintLayout contactInfo = ViewBindings.findChildViewById(rootView, id);
      if (contactInfo == null) {
        break missingId;
      }

      id = R.id.deleteUserBtn;
      ImageView deleteUserBtn = ViewBindings.findChildViewById(rootView, id);
      if (deleteUserBtn == null) {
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

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // No cast is needed since the root is kept as a plain View, so any parent type is accepted
      // here.
      return new ContactRowGroupMemberBinding(rootView, contactInfo, deleteUserBtn, ivAvatar,
          ivStatus, rlAvatar, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
