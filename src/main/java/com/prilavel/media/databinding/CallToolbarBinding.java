/*
 * Binds the call toolbar layout to typed fields: a ConstraintLayout root, a back icon, a
 * back-to-layout button, two badge TextViews, chat, info and members icons, a conference name and
 * a timer. inflate creates the view tree and hands it to bind. bind looks up the nine children by
 * id in a fixed order and builds the binding only once all of them exist. Otherwise it throws
 * naming the first id not found. The root is also exposed as topToolbarMainLayout, so two fields
 * point at one view.
 */
package com.prilavel.media.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.prilavel.media.R;

public final class CallToolbarBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView back;

  @NonNull
  public final TextView backToLayoutBtn;

  @NonNull
  public final TextView badgeMsgCount;

  @NonNull
  public final TextView badgeRequests;

  @NonNull
  public final ImageView chatButton;

  @NonNull
  public final TextView conferenceName;

  @NonNull
  public final ImageView ivInfo;

  @NonNull
  public final ImageView membersIcon;

  @NonNull
  public final TextView timer;

  /**
   * Refers to the same ConstraintLayout as rootView, so changes made through either field affect
   * one view.
   */
  @NonNull
  public final ConstraintLayout topToolbarMainLayout;

  /**
   * Private constructor; bind is the only path in, and it passes the root twice, once as rootView
   * and once as topToolbarMainLayout.
   */
  private CallToolbarBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView back,
      @NonNull TextView backToLayoutBtn, @NonNull TextView badgeMsgCount,
      @NonNull TextView badgeRequests, @NonNull ImageView chatButton,
      @NonNull TextView conferenceName, @NonNull ImageView ivInfo, @NonNull ImageView membersIcon,
      @NonNull TextView timer, @NonNull ConstraintLayout topToolbarMainLayout) {
    this.rootView = rootView;
    this.back = back;
    this.backToLayoutBtn = backToLayoutBtn;
    this.badgeMsgCount = badgeMsgCount;
    this.badgeRequests = badgeRequests;
    this.chatButton = chatButton;
    this.conferenceName = conferenceName;
    this.ivInfo = ivInfo;
    this.membersIcon = membersIcon;
    this.timer = timer;
    this.topToolbarMainLayout = topToolbarMainLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CallToolbarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CallToolbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach false so that parent only provides layout params; the explicit addView
    // does the attaching and needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.call_toolbar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CallToolbarBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // A labeled block lets every failed lookup jump to one shared error path while id still holds
    // the failing resource id.
    missingId: {
      id = R.id.back;
      ImageView back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.backToLayoutBtn;
      TextView backToLayoutBtn = ViewBindings.findChildViewById(rootView, id);
      if (backToLayoutBtn == null) {
        break missingId;
      }

      // The resource ids mix snake_case (badge_msg_count) and camelCase (backToLayoutBtn), so each
      // reference must match the layout's spelling exactly.
      id = R.id.badge_msg_count;
      TextView badgeMsgCount = ViewBindings.findChildViewById(rootView, id);
      if (badgeMsgCount == null) {
        break missingId;
      }

      id = R.id.badge_requests;
      TextView badgeRequests = ViewBindings.findChildViewById(rootView, id);
      if (badgeRequests == null) {
        break missingId;
      }

      id = R.id.chat_button;
      ImageView chatButton = ViewBindings.findChildViewById(rootView, id);
      if (chatButton == null) {
        break missingId;
      }

      id = R.id.conferenceName;
      TextView conferenceName = ViewBindings.findChildViewById(rootView, id);
      if (conferenceName == null) {
        break missingId;
      }

      id = R.id.iv_info;
      ImageView ivInfo = ViewBindings.findChildViewById(rootView, id);
      if (ivInfo == null) {
        break missingId;
      }

      id = R.id.members_icon;
      ImageView membersIcon = ViewBindings.findChildViewById(rootView, id);
      if (membersIcon == null) {
        break missingId;
      }

      id = R.id.timer;
      TextView timer = ViewBindings.findChildViewById(rootView, id);
      if (timer == null) {
        break missingId;
      }

      // Taken by cast instead of lookup: ViewBindings.findChildViewById searches the root's
      // children, not the root itself, so the root's own id would not be found that way.
      ConstraintLayout topToolbarMainLayout = (ConstraintLayout) rootView;

      // Casting after all lookups means a non-ConstraintLayout root that contains every child
      // fails with ClassCastException, not the missing-view message.
      return new CallToolbarBinding((ConstraintLayout) rootView, back, backToLayoutBtn,
          badgeMsgCount, badgeRequests, chatButton, conferenceName, ivInfo, membersIcon, timer,
          topToolbarMainLayout);
    }
    // Example: with timer and back both absent, the block exits at back, the first lookup, so only
    // back is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
