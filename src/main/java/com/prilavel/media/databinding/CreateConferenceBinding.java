/*
 * Binds a screen for starting a conference: a RelativeLayout root holding a start button, a
 * RecyclerView of chat contacts and a Toolbar. inflate builds the view, adds it to the parent only
 * on request, and passes it to bind. bind looks up each child by ID and takes the root as
 * container. The first child not found stops the lookups, and its resource name goes into the
 * thrown NullPointerException.
 */
package com.prilavel.media.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.prilavel.media.R;

public final class CreateConferenceBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button btnStartConference;

  @NonNull
  public final RelativeLayout container;

  @NonNull
  public final RecyclerView lvChatContacts;

  @NonNull
  public final Toolbar toolbar;

  private CreateConferenceBinding(@NonNull RelativeLayout rootView,
      @NonNull Button btnStartConference, @NonNull RelativeLayout container,
      @NonNull RecyclerView lvChatContacts, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.btnStartConference = btnStartConference;
    this.container = container;
    this.lvChatContacts = lvChatContacts;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CreateConferenceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CreateConferenceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false means the parent only provides layout parameters; the optional attach below
    // uses addView, which fails on a null parent.
    View root = inflater.inflate(R.layout.create_conference, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CreateConferenceBinding bind(@NonNull View rootView) {
    // On a missing view, breaks out with its ID left in id.
    int id;
    missingId: {
      id = R.id.btn_start_conference;
      Button btnStartConference = ViewBindings.findChildViewById(rootView, id);
      if (btnStartConference == null) {
        break missingId;
      }

      // The root is the container, and it is cast only after btn_start_conference is found, so a
      // missing button is reported before a wrong root type.
      RelativeLayout container = (RelativeLayout) rootView;

      id = R.id.lv_chat_contacts;
      RecyclerView lvChatContacts = ViewBindings.findChildViewById(rootView, id);
      if (lvChatContacts == null) {
        break missingId;
      }

      // Lookups run in the order button, list, toolbar; if several are missing, the earliest is
      // the one reported.
      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      return new CreateConferenceBinding((RelativeLayout) rootView, btnStartConference, container,
          lvChatContacts, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
