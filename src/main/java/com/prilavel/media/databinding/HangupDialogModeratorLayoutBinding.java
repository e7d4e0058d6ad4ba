/*
 * Binds the hangup_dialog_moderator_layout layout. Its RelativeLayout root holds eight required
 * children: the moderator_layout and moderator_layout_part2 RelativeLayouts, plus two numbered
 * sets each made of a title TextView and cancel and positive RelativeLayouts. Both inflate
 * overloads create the tree and pass its root to bind, which checks the eight ids in a fixed order
 * and stops at the first one not found. On success all eight views and the root go into final
 * public fields; on failure a NullPointerException names the missing id, and no binding object is
 * returned.
 */
package com.prilavel.media.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.prilavel.media.R;

public final class HangupDialogModeratorLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Fields ending in 1 and 2 form two parallel sets, each with a cancel button, a positive button
   * and a title.
   */
  @NonNull
  public final RelativeLayout cancelButtonModerator1;

  @NonNull
  public final RelativeLayout cancelButtonModerator2;

  @NonNull
  public final RelativeLayout moderatorLayout;

  @NonNull
  public final RelativeLayout moderatorLayoutPart2;

  @NonNull
  public final RelativeLayout positiveButtonModerator1;

  @NonNull
  public final RelativeLayout positiveButtonModerator2;

  @NonNull
  public final TextView titleModerator1;

  @NonNull
  public final TextView titleModerator2;

  /**
   * Private, and reached only from bind after every argument has been found non-null.
   */
  private HangupDialogModeratorLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout cancelButtonModerator1,
      @NonNull RelativeLayout cancelButtonModerator2, @NonNull RelativeLayout moderatorLayout,
      @NonNull RelativeLayout moderatorLayoutPart2,
      @NonNull RelativeLayout positiveButtonModerator1,
      @NonNull RelativeLayout positiveButtonModerator2, @NonNull TextView titleModerator1,
      @NonNull TextView titleModerator2) {
    this.rootView = rootView;
    this.cancelButtonModerator1 = cancelButtonModerator1;
    this.cancelButtonModerator2 = cancelButtonModerator2;
    this.moderatorLayout = moderatorLayout;
    this.moderatorLayoutPart2 = moderatorLayoutPart2;
    this.positiveButtonModerator1 = positiveButtonModerator1;
    this.positiveButtonModerator2 = positiveButtonModerator2;
    this.titleModerator1 = titleModerator1;
    this.titleModerator2 = titleModerator2;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HangupDialogModeratorLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HangupDialogModeratorLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the root itself; parent, if given, only shapes the root's layout
    // params. When attachToParent is true the root is added afterwards, which requires a non-null
    // parent.
    View root = inflater.inflate(R.layout.hangup_dialog_moderator_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HangupDialogModeratorLayoutBinding bind(@NonNull View rootView) {
    // Each lookup sets id first so a missing view can be named in the exception.
    int id;
    // Ids are checked in field declaration order, cancel buttons first and titles last. For
    // example, if title_moderator1 and moderator_layout are both absent, the message names
    // moderator_layout because it is checked earlier.
    missingId: {
      id = R.id.cancel_button_moderator1;
      RelativeLayout cancelButtonModerator1 = ViewBindings.findChildViewById(rootView, id);
      if (cancelButtonModerator1 == null) {
        break missingId;
      }

      id = R.id.cancel_button_moderator2;
      RelativeLayout cancelButtonModerator2 = ViewBindings.findChildViewById(rootView, id);
      if (cancelButtonModerator2 == null) {
        break missingId;
      }

      id = R.id.moderator_layout;
      RelativeLayout moderatorLayout = ViewBindings.findChildViewById(rootView, id);
      if (moderatorLayout == null) {
        break missingId;
      }

      id = R.id.moderator_layout_part2;
      RelativeLayout moderatorLayoutPart2 = ViewBindings.findChildViewById(rootView, id);
      if (moderatorLayoutPart2 == null) {
        break missingId;
      }

      id = R.id.positive_button_moderator1;
      RelativeLayout positiveButtonModerator1 = ViewBindings.findChildViewById(rootView, id);
      if (positiveButtonModerator1 == null) {
        break missingId;
      }

      id = R.id.positive_button_moderator2;
      RelativeLayout positiveButtonModerator2 = ViewBindings.findChildViewById(rootView, id);
      if (positiveButtonModerator2 == null) {
        break missingId;
      }

      id = R.id.title_moderator1;
      TextView titleModerator1 = ViewBindings.findChildViewById(rootView, id);
      if (titleModerator1 == null) {
        break missingId;
      }

      id = R.id.title_moderator2;
      TextView titleModerator2 = ViewBindings.findChildViewById(rootView, id);
      if (titleModerator2 == null) {
        break missingId;
      }

      // The root cast throws ClassCastException for a root that is not a RelativeLayout.
      return new HangupDialogModeratorLayoutBinding((RelativeLayout) rootView,
          cancelButtonModerator1, cancelButtonModerator2, moderatorLayout, moderatorLayoutPart2,
          positiveButtonModerator1, positiveButtonModerator2, titleModerator1, titleModerator2);
    }
    // Reached only by a break, when id still holds the last id tried. getResourceName maps it to
    // package:id/entry for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
