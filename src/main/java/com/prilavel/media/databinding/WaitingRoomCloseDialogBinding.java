/*
 * Binds R.layout.waiting_room_close_dialog, a ConstraintLayout root holding a title, a text, a
 * radio group with two radio buttons, and positive and negative text buttons. Both inflate
 * overloads create the tree and hand its root to bind. bind looks up six children by id in a fixed
 * order and builds the binding only if each one is found. deleteMessagesRoot is not a child but
 * the root itself, so it and getRoot return the same view.
 */
package com.prilavel.media.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.prilavel.media.R;

public final class WaitingRoomCloseDialogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout deleteMessagesRoot;

  @NonNull
  public final TextView negativeButton;

  @NonNull
  public final TextView positiveButton;

  @NonNull
  public final RadioButton radioDisconnectAll;

  @NonNull
  public final RadioGroup radioGroup;

  @NonNull
  public final RadioButton radioInviteAll;

  @NonNull
  public final TextView text;

  @NonNull
  public final TextView title;

  private WaitingRoomCloseDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout deleteMessagesRoot, @NonNull TextView negativeButton,
      @NonNull TextView positiveButton, @NonNull RadioButton radioDisconnectAll,
      @NonNull RadioGroup radioGroup, @NonNull RadioButton radioInviteAll, @NonNull TextView text,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.deleteMessagesRoot = deleteMessagesRoot;
    this.negativeButton = negativeButton;
    this.positiveButton = positiveButton;
    this.radioDisconnectAll = radioDisconnectAll;
    this.radioGroup = radioGroup;
    this.radioInviteAll = radioInviteAll;
    this.text = text;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WaitingRoomCloseDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Produces a detached root, which the caller must add to a view hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WaitingRoomCloseDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets parent only for layout params; attaching happens through addView, so a
    // true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.waiting_room_close_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WaitingRoomCloseDialogBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The root needs no lookup; if it is not a ConstraintLayout, this cast throws a
      // ClassCastException before any child is checked.
      ConstraintLayout deleteMessagesRoot = (ConstraintLayout) rootView;

      id = R.id.negativeButton;
      TextView negativeButton = ViewBindings.findChildViewById(rootView, id);
      if (negativeButton == null) {
        break missingId;
      }

      id = R.id.positiveButton;
      TextView positiveButton = ViewBindings.findChildViewById(rootView, id);
      if (positiveButton == null) {
        break missingId;
      }

      id = R.id.radio_disconnect_all;
      // The radio buttons are looked up below the root, not inside radioGroup, so the binding does
      // not check that they sit within the group.
      RadioButton radioDisconnectAll = ViewBindings.findChildViewById(rootView, id);
      if (radioDisconnectAll == null) {
        break missingId;
      }

      id = R.id.radio_group;
      RadioGroup radioGroup = ViewBindings.findChildViewById(rootView, id);
      if (radioGroup == null) {
        break missingId;
      }

      id = R.id.radio_invite_all;
      RadioButton radioInviteAll = ViewBindings.findChildViewById(rootView, id);
      if (radioInviteAll == null) {
        break missingId;
      }

      // text and title are checked last, so in a layout missing both a radio button and the title,
      // the message names the radio button.
      id = R.id.text;
      TextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new WaitingRoomCloseDialogBinding((ConstraintLayout) rootView, deleteMessagesRoot,
          negativeButton, positiveButton, radioDisconnectAll, radioGroup, radioInviteAll, text,
          title);
    }
    // id holds the last id assigned before the break, which is the lookup that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
