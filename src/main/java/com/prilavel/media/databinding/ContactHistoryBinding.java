/*
 * Inflates the contact_history layout and keeps typed references to its children: a ContactMenu,
 * an AvatarView, two ImageViews, three TextViews and a LinearLayout. Both inflate overloads end in
 * bind, which checks the eight child IDs in a fixed order. It returns a binding only when all of
 * them are present; any gap throws and names the first missing ID. The root must be a
 * RelativeLayout.
 */
package com.prilavel.media.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.prilavel.media.R;
import com.vc.gui.views.AvatarView;
import com.vc.gui.views.ContactMenu;

public final class ContactHistoryBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ContactMenu contactMenu;

  @NonNull
  public final TextView contactRowNotifications;

  @NonNull
  public final AvatarView ivAvatar;

  @NonNull
  public final ImageView ivHistoryContactCallType;

  @NonNull
  public final ImageView ivStatus;

  @NonNull
  public final LinearLayout listItemContent;

  @NonNull
  public final TextView tvContactId;

  @NonNull
  public final TextView tvTitle;

  private ContactHistoryBinding(@NonNull RelativeLayout rootView,
      @NonNull ContactMenu contactMenu, @NonNull TextView contactRowNotifications,
      @NonNull AvatarView ivAvatar, @NonNull ImageView ivHistoryContactCallType,
      @NonNull ImageView ivStatus, @NonNull LinearLayout listItemContent,
      @NonNull TextView tvContactId, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.contactMenu = contactMenu;
    this.contactRowNotifications = contactRowNotifications;
    this.ivAvatar = ivAvatar;
    this.ivHistoryContactCallType = ivHistoryContactCallType;
    this.ivStatus = ivStatus;
    this.listItemContent = listItemContent;
    this.tvContactId = tvContactId;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContactHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument inflate with a null parent and attachToParent false, leaving the
    // root detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContactHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated without attaching so parent only informs its layout parameters; the
    // later addView requires parent to be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.contact_history, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContactHistoryBinding bind(@NonNull View rootView) {
    int id;
    // Every lookup below sets id first, so a break out of this labeled block leaves the ID that
    // failed ready for the error message.
    missingId: {
      id = R.id.contactMenu;
      // The generic findChildViewById returns the view typed to the variable, so a view of another
      // class under this ID fails with ClassCastException at this assignment rather than returning
      // null.
      ContactMenu contactMenu = ViewBindings.findChildViewById(rootView, id);
      if (contactMenu == null) {
        break missingId;
      }

      id = R.id.contactRowNotifications;
      TextView contactRowNotifications = ViewBindings.findChildViewById(rootView, id);
      if (contactRowNotifications == null) {
        break missingId;
      }

      id = R.id.iv_avatar;
      AvatarView ivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.iv_history_contact_call_type;
      ImageView ivHistoryContactCallType = ViewBindings.findChildViewById(rootView, id);
      if (ivHistoryContactCallType == null) {
        break missingId;
      }

      id = R.id.iv_status;
      ImageView ivStatus = ViewBindings.findChildViewById(rootView, id);
      if (ivStatus == null) {
        break missingId;
      }

      id = R.id.listItemContent;
      LinearLayout listItemContent = ViewBindings.findChildViewById(rootView, id);
      if (listItemContent == null) {
        break missingId;
      }

      id = R.id.tv_contact_id;
      TextView tvContactId = ViewBindings.findChildViewById(rootView, id);
      if (tvContactId == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Reached only when none of the eight lookups returned null; the root cast still requires a
      // RelativeLayout.
      return new ContactHistoryBinding((RelativeLayout) rootView, contactMenu,
          contactRowNotifications, ivAvatar, ivHistoryContactCallType, ivStatus, listItemContent,
          tvContactId, tvTitle);
    }
    // For example, a layout without tv_contact_id passes the first six lookups, then fails there,
    // and tv_title is never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
