/*
 * Inflates the contact_chat_opener layout and keeps typed references to its row, icon and label.
 * Both inflate overloads end in bind, which looks up the three children in order. If any is
 * missing, bind throws and names the first absent ID. The root must be a FrameLayout.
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

public final class ContactChatOpenerBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout btnChatOpener;

  @NonNull
  public final ImageView btnChatOpenerIcon;

  @NonNull
  public final TextView btnChatOpenerText;

  private ContactChatOpenerBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayout btnChatOpener, @NonNull ImageView btnChatOpenerIcon,
      @NonNull TextView btnChatOpenerText) {
    this.rootView = rootView;
    this.btnChatOpener = btnChatOpener;
    this.btnChatOpenerIcon = btnChatOpenerIcon;
    this.btnChatOpenerText = btnChatOpenerText;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContactChatOpenerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContactChatOpenerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false and then calling addView lets parent supply the root's layout
    // parameters while attachment still follows attachToParent; parent must be non-null when that
    // flag is true.
    View root = inflater.inflate(R.layout.contact_chat_opener, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContactChatOpenerBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup breaks out of this labeled block with id still holding the ID that was
    // searched, so the code below can name it; reaching the return means all three views were
    // found.
    missingId: {
      id = R.id.btn_chat_opener;
      LinearLayout btnChatOpener = ViewBindings.findChildViewById(rootView, id);
      if (btnChatOpener == null) {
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

      return new ContactChatOpenerBinding((FrameLayout) rootView, btnChatOpener, btnChatOpenerIcon,
          btnChatOpenerText);
    }
    // For example, if the icon is absent, id is R.id.btn_chat_opener_icon and getResourceName
    // turns it into that entry's full package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
