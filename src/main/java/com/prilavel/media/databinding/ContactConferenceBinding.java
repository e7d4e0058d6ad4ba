/*
 * Inflates the contact_conference layout and exposes typed references to its delete button,
 * avatar, status icon, avatar container, selection marker and title. Both inflate overloads end in
 * bind, which checks six child IDs in a fixed order and builds the binding only when all are
 * present. The root view must be a RelativeLayout because bind casts it.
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

public final class ContactConferenceBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView btnDeleteContact;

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

  private ContactConferenceBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView btnDeleteContact, @NonNull AvatarView ivAvatar, @NonNull ImageView ivStatus,
      @NonNull RelativeLayout rlAvatar, @NonNull ImageView selectedView,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnDeleteContact = btnDeleteContact;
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
  public static ContactConferenceBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and leaves the root detached, so the caller decides where it goes
    // and what layout parameters it gets.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContactConferenceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is never attached here, even when a parent is given, so that addView below runs
    // only when attachToParent is true; parent must then be non-null.
    View root = inflater.inflate(R.layout.contact_conference, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContactConferenceBinding bind(@NonNull View rootView) {
    int id;
    // Each null result breaks to the throw below with id set to the ID just searched, so lookups
    // after a missing view are skipped.
    missingId: {
      id = R.id.btn_delete_contact;
      ImageView btnDeleteContact = ViewBindings.findChildViewById(rootView, id);
      if (btnDeleteContact == null) {
        break missingId;
      }

      id = R.id.iv_avatar;
      // findChildViewById searches the views below the root, not the root itself, and returns null
      // when nothing matches the ID.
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

      return new ContactConferenceBinding((RelativeLayout) rootView, btnDeleteContact, ivAvatar,
          ivStatus, rlAvatar, selectedView, tvTitle);
    }
    // Only the first missing view in lookup order is reported: if both iv_status and tv_title are
    // absent, the message names iv_status alone.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
