/*
 * Wraps the call reject chat layout in one object with direct fields for its views: a
 * RelativeLayout root, a footer, a message EditText, a message ListView and a send ImageView. Both
 * inflate overloads end in bind. bind looks up each child by id once, then either builds the
 * object or throws naming the first missing id, so a caller never holds a partly filled binding.
 */
package com.prilavel.media.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.prilavel.media.R;

public final class CallRejectChatLayoutBinding implements ViewBinding {
  /**
   * Exposed only through getRoot; it is the view passed to bind, cast to RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout footer;

  @NonNull
  public final EditText messageET;

  @NonNull
  public final ListView messagesListView;

  @NonNull
  public final ImageView sendMessageBtn;

  /**
   * Private, so instances come only from bind, after every argument has passed its null check.
   */
  private CallRejectChatLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout footer, @NonNull EditText messageET,
      @NonNull ListView messagesListView, @NonNull ImageView sendMessageBtn) {
    this.rootView = rootView;
    this.footer = footer;
    this.messageET = messageET;
    this.messagesListView = messagesListView;
    this.sendMessageBtn = sendMessageBtn;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CallRejectChatLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CallRejectChatLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attach set to false, so parent only supplies layout params here. The
    // addView below does the attaching, and it needs a non-null parent whenever attachToParent is
    // true.
    View root = inflater.inflate(R.layout.call_reject_chat_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CallRejectChatLayoutBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.footer;
      LinearLayout footer = ViewBindings.findChildViewById(rootView, id);
      if (footer == null) {
        break missingId;
      }

      id = R.id.messageET;
      EditText messageET = ViewBindings.findChildViewById(rootView, id);
      if (messageET == null) {
        break missingId;
      }

      id = R.id.messagesListView;
      ListView messagesListView = ViewBindings.findChildViewById(rootView, id);
      if (messagesListView == null) {
        break missingId;
      }

      id = R.id.sendMessageBtn;
      ImageView sendMessageBtn = ViewBindings.findChildViewById(rootView, id);
      if (sendMessageBtn == null) {
        break missingId;
      }

      // The root is cast only after all four lookups succeed. A root of another type that still
      // holds every child fails here with ClassCastException, not with the missing-view error.
      return new CallRejectChatLayoutBinding((RelativeLayout) rootView, footer, messageET,
          messagesListView, sendMessageBtn);
    }
    // Example: if messageET and sendMessageBtn are both absent, the block exits at messageET.
    // sendMessageBtn is never queried, and the message names only messageET in its
    // package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
