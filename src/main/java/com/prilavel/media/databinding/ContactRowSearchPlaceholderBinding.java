/*
 * Binds the views of a search placeholder row to typed fields. The layout is inflated straight
 * into a parent the caller supplies, and that parent itself becomes the root, so the binding never
 * owns a separate top-level view. bind looks up six children by ID in a fixed order and stops at
 * the first one that is absent, reporting its resource name.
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
import com.vc.gui.views.CallBtnView;

public final class ContactRowSearchPlaceholderBinding implements ViewBinding {
  /**
   * Holds the parent passed to inflate, or the view passed to bind, not a view created from the
   * layout.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final CallBtnView callBtn;

  @NonNull
  public final ConstraintLayout contactInfo;

  @NonNull
  public final ImageView firstBtn;

  @NonNull
  public final AvatarView ivAvatar;

  @NonNull
  public final RelativeLayout rlAvatar;

  @NonNull
  public final TextView tvTitle;

  private ContactRowSearchPlaceholderBinding(@NonNull View rootView,
      @NonNull CallBtnView callBtn, @NonNull ConstraintLayout contactInfo,
      @NonNull ImageView firstBtn, @NonNull AvatarView ivAvatar, @NonNull RelativeLayout rlAvatar,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.callBtn = callBtn;
    this.contactInfo = contactInfo;
    this.firstBtn = firstBtn;
    this.ivAvatar = ivAvatar;
    this.rlAvatar = rlAvatar;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ContactRowSearchPlaceholderBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The parent is required because the layout's views are added into it directly; with null
    // there would be nothing to add to or search.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate with a non-null parent attaches the inflated views to that parent,
    // so bind then finds the children under parent.
    inflater.inflate(R.layout.contact_row_search_placeholder, parent);
    return bind(parent);
  }

  @NonNull
  public static ContactRowSearchPlaceholderBinding bind(@NonNull View rootView) {
    // On a missing view, breaks out with its ID left in id.
    int id;
    // Checks run in field order, so if both call_btn and tv_title are absent, only call_btn is
    // reported.
    missingId: {
      id = R.id.call_btn;
      CallBtnView callBtn = ViewBindings.findChildViewById(rootView, id);
      if (callBtn == null) {
        break missingId;
      }

      id = R.id.contactInfo;
      ConstraintLayout contactInfo = ViewBindings.findChildViewById(rootView, id);
      if (contactInfo == null) {
        break missingId;
      }

      id = R.id.first_btn;
      ImageView firstBtn = ViewBindings.findChildViewById(rootView, id);
      if (firstBtn == null) {
        break missingId;
      }

      id = R.id.iv_avatar;
      AvatarView ivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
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

      return new ContactRowSearchPlaceholderBinding(rootView, callBtn, contactInfo, firstBtn,
          ivAvatar, rlAvatar, tvTitle);
    }
    // getResourceName turns the numeric ID into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
