/*
 * Binds the views of the dialog_about_conference layout to typed final fields, so callers reach
 * each widget without their own findViewById calls. Both inflate overloads build the layout and
 * pass its root to bind. bind looks up all twenty-three child views by ID in a fixed order and
 * hands them, with the ScrollView root, to the private constructor. Instances come only from bind,
 * so every public field is non-null once a binding exists. One missing view aborts binding with an
 * exception that names its resource ID.
 */
package com.prilavel.media.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.prilavel.media.R;

public final class DialogAboutConferenceBinding implements ViewBinding {
  /**
   * Held privately and exposed through getRoot, whose ScrollView return type narrows the View
   * declared by ViewBinding so callers need no cast.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final ImageView btnCancel;

  @NonNull
  public final ImageView btnCopyLink;

  @NonNull
  public final CheckBox checkbox;

  @NonNull
  public final LinearLayout checkboxRoot;

  @NonNull
  public final CheckBox checkboxWaitingRoom;

  @NonNull
  public final LinearLayout checkboxWaitingRoomRoot;

  @NonNull
  public final TextView conferenceMode;

  @NonNull
  public final TextView conferenceModeTitle;

  @NonNull
  public final TextView conferenceOwner;

  @NonNull
  public final TextView conferenceOwnerTitle;

  @NonNull
  public final TextView conferenceTitle;

  @NonNull
  public final TextView connectionLink;

  @NonNull
  public final TextView connectionLinkTitle;

  @NonNull
  public final TextView endTimeExtendingTime;

  @NonNull
  public final TextView endTimeTitle;

  @NonNull
  public final TextView endTimeValue;

  @NonNull
  public final TextView prolongConferenceTv;

  @NonNull
  public final TextView startTimeTitle;

  @NonNull
  public final TextView startTimeValue;

  @NonNull
  public final LinearLayout timeContainer;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView tvCheckBoxText;

  @NonNull
  public final TextView tvCheckBoxWaitingRoomText;

  private DialogAboutConferenceBinding(@NonNull ScrollView rootView, @NonNull ImageView btnCancel,
      @NonNull ImageView btnCopyLink, @NonNull CheckBox checkbox,
      @NonNull LinearLayout checkboxRoot, @NonNull CheckBox checkboxWaitingRoom,
      @NonNull LinearLayout checkboxWaitingRoomRoot, @NonNull TextView conferenceMode,
      @NonNull TextView conferenceModeTitle, @NonNull TextView conferenceOwner,
      @NonNull TextView conferenceOwnerTitle, @NonNull TextView conferenceTitle,
      @NonNull TextView connectionLink, @NonNull TextView connectionLinkTitle,
      @NonNull TextView endTimeExtendingTime, @NonNull TextView endTimeTitle,
      @NonNull TextView endTimeValue, @NonNull TextView prolongConferenceTv,
      @NonNull TextView startTimeTitle, @NonNull TextView startTimeValue,
      @NonNull LinearLayout timeContainer, @NonNull TextView title, @NonNull TextView tvCheckBoxText,
      @NonNull TextView tvCheckBoxWaitingRoomText) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnCopyLink = btnCopyLink;
    this.checkbox = checkbox;
    this.checkboxRoot = checkboxRoot;
    this.checkboxWaitingRoom = checkboxWaitingRoom;
    this.checkboxWaitingRoomRoot = checkboxWaitingRoomRoot;
    this.conferenceMode = conferenceMode;
    this.conferenceModeTitle = conferenceModeTitle;
    this.conferenceOwner = conferenceOwner;
    this.conferenceOwnerTitle = conferenceOwnerTitle;
    this.conferenceTitle = conferenceTitle;
    this.connectionLink = connectionLink;
    this.connectionLinkTitle = connectionLinkTitle;
    this.endTimeExtendingTime = endTimeExtendingTime;
    this.endTimeTitle = endTimeTitle;
    this.endTimeValue = endTimeValue;
    this.prolongConferenceTv = prolongConferenceTv;
    this.startTimeTitle = startTimeTitle;
    this.startTimeValue = startTimeValue;
    this.timeContainer = timeContainer;
    this.title = title;
    this.tvCheckBoxText = tvCheckBoxText;
    this.tvCheckBoxWaitingRoomText = tvCheckBoxWaitingRoomText;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  /**
   * With no parent, the inflater has no container to build the root's layout params from, and
   * nothing gets attached.
   */
  @NonNull
  public static DialogAboutConferenceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent reaches the inflater only so the root's layout attributes become params of the parent's
   * type, and attaching is always passed as false. When attachToParent is true, addView does the
   * attach, so parent must then be non-null or addView throws a NullPointerException.
   */
  @NonNull
  public static DialogAboutConferenceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_about_conference, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attach, so a layout missing a required view throws with the root already
    // added to parent.
    return bind(root);
  }

  /**
   * Throws NullPointerException if any listed ID has no match below rootView, and
   * ClassCastException if rootView is not a ScrollView.
   */
  @NonNull
  public static DialogAboutConferenceBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first missing view.
    int id;
    // Only the first missing ID is reported. For example, if both checkbox and title are absent,
    // id still holds R.id.checkbox when the block is left, and the message names that ID.
    missingId: {
      // findChildViewById searches the root's children and their descendants, not the root itself,
      // so the ScrollView can never satisfy any of these IDs.
      id = R.id.btn_cancel;
      ImageView btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btn_copy_link;
      ImageView btnCopyLink = ViewBindings.findChildViewById(rootView, id);
      if (btnCopyLink == null) {
        break missingId;
      }

      id = R.id.checkbox;
      CheckBox checkbox = ViewBindings.findChildViewById(rootView, id);
      if (checkbox == null) {
        break missingId;
      }

      id = R.id.checkbox_root;
      LinearLayout checkboxRoot = ViewBindings.findChildViewById(rootView, id);
      if (checkboxRoot == null) {
        break missingId;
      }

      id = R.id.checkbox_waiting_room;
      CheckBox checkboxWaitingRoom = ViewBindings.findChildViewById(rootView, id);
      if (checkboxWaitingRoom == null) {
        break missingId;
      }

      id = R.id.checkbox_waiting_room_root;
      LinearLayout checkboxWaitingRoomRoot = ViewBindings.findChildViewById(rootView, id);
      if (checkboxWaitingRoomRoot == null) {
        break missingId;
      }

      id = R.id.conference_mode;
      TextView conferenceMode = ViewBindings.findChildViewById(rootView, id);
      if (conferenceMode == null) {
        break missingId;
      }

      id = R.id.conference_mode_title;
      TextView conferenceModeTitle = ViewBindings.findChildViewById(rootView, id);
      if (conferenceModeTitle == null) {
        break missingId;
      }

      id = R.id.conference_owner;
      TextView conferenceOwner = ViewBindings.findChildViewById(rootView, id);
      if (conferenceOwner == null) {
        break missingId;
      }

      id = R.id.conference_owner_title;
      TextView conferenceOwnerTitle = ViewBindings.findChildViewById(rootView, id);
      if (conferenceOwnerTitle == null) {
        break missingId;
      }

      id = R.id.conference_title;
      TextView conferenceTitle = ViewBindings.findChildViewById(rootView, id);
      if (conferenceTitle == null) {
        break missingId;
      }

      id = R.id.connection_link;
      TextView connectionLink = ViewBindings.findChildViewById(rootView, id);
      if (connectionLink == null) {
        break missingId;
      }

      id = R.id.connection_link_title;
      TextView connectionLinkTitle = ViewBindings.findChildViewById(rootView, id);
      if (connectionLinkTitle == null) {
        break missingId;
      }

      id = R.id.end_time_extending_time;
      TextView endTimeExtendingTime = ViewBindings.findChildViewById(rootView, id);
      if (endTimeExtendingTime == null) {
        break missingId;
      }

      id = R.id.end_time_title;
      TextView endTimeTitle = ViewBindings.findChildViewById(rootView, id);
      if (endTimeTitle == null) {
        break missingId;
      }

      id = R.id.end_time_value;
      TextView endTimeValue = ViewBindings.findChildViewById(rootView, id);
      if (endTimeValue == null) {
        break missingId;
      }

      id = R.id.prolong_conference_tv;
      TextView prolongConferenceTv = ViewBindings.findChildViewById(rootView, id);
      if (prolongConferenceTv == null) {
        break missingId;
      }

      id = R.id.start_time_title;
      TextView startTimeTitle = ViewBindings.findChildViewById(rootView, id);
      if (startTimeTitle == null) {
        break missingId;
      }

      id = R.id.start_time_value;
      TextView startTimeValue = ViewBindings.findChildViewById(rootView, id);
      if (startTimeValue == null) {
        break missingId;
      }

      id = R.id.time_container;
      LinearLayout timeContainer = ViewBindings.findChildViewById(rootView, id);
      if (timeContainer == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.tv_check_box_text;
      TextView tvCheckBoxText = ViewBindings.findChildViewById(rootView, id);
      if (tvCheckBoxText == null) {
        break missingId;
      }

      id = R.id.tv_check_box_waiting_room_text;
      TextView tvCheckBoxWaitingRoomText = ViewBindings.findChildViewById(rootView, id);
      if (tvCheckBoxWaitingRoomText == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded. The ScrollView cast comes after them, so a root
      // of another type fails with ClassCastException only when no view is missing.
      return new DialogAboutConferenceBinding((ScrollView) rootView, btnCancel, btnCopyLink,
          checkbox, checkboxRoot, checkboxWaitingRoom, checkboxWaitingRoomRoot, conferenceMode,
          conferenceModeTitle, conferenceOwner, conferenceOwnerTitle, conferenceTitle,
          connectionLink, connectionLinkTitle, endTimeExtendingTime, endTimeTitle, endTimeValue,
          prolongConferenceTv, startTimeTitle, startTimeValue, timeContainer, title,
          tvCheckBoxText, tvCheckBoxWaitingRoomText);
    }
    // Turns the numeric ID into its full resource name, in the package:id/entry form, so the
    // message says which view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    // Callers never receive a partial binding: either every field is set or this exception
    // propagates.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
