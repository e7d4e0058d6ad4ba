/*
 * Inflates the contact_conference_candidates_opener layout and keeps typed references to its
 * add-members row and to the icon and label of the opener. Both inflate overloads end in bind,
 * which finds the three children in order. If any is missing, bind throws and names the first
 * absent ID. The root must be a FrameLayout.
 */
package com.prilavel.media.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.prilavel.media.R;

public final class ContactConferenceCandidatesOpenerBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout btnAddMembers;

  @NonNull
  public final ImageView btnChatOpenerIcon;

  @NonNull
  public final TextView btnChatOpenerText;

  private ContactConferenceCandidatesOpenerBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayout btnAddMembers, @NonNull ImageView btnChatOpenerIcon,
      @NonNull TextView btnChatOpenerText) {
    this.rootView = rootView;
    this.btnAddMembers = btnAddMembers;
    this.btnChatOpenerIcon = btnChatOpenerIcon;
    this.btnChatOpenerText = btnChatOpenerText;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContactConferenceCandidatesOpenerBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as calling the three-argument inflate with a null parent and attachToParent false.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContactConferenceCandidatesOpenerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is done separately so the root joins parent only when attachToParent is true;
    // that flag requires a non-null parent.
    View root = inflater.inflate(R.layout.contact_conference_candidates_opener, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContactConferenceCandidatesOpenerBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.btn_add_members;
      LinearLayout btnAddMembers = ViewBindings.findChildViewById(rootView, id);
      if (btnAddMembers == null) {
        break missingId;
      }

      id = R.id.btn_chat_opener_icon;
      ImageView btnChatOpenerIcon = ViewBindings.findChildViewById(rootView, id);
      if (btnChatOpenerIcon == null) {
        break missingId;
      }

      id = R.id.btn_chat_opener_text;
      TextView btnChatOpenerText = ViewBindings.findChildViewById(rootView, id);
      if (btnChatOpenerText == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout's root is not a FrameLayout, even after
      // all three children were found.
      return new ContactConferenceCandidatesOpenerBinding((FrameLayout) rootView, btnAddMembers,
          btnChatOpenerIcon, btnChatOpenerText);
    }
    // For example, a layout lacking btn_add_members fails at the first lookup, and the message
    // names that ID without the other two being checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
