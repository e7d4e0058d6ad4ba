/*
 * Inflates the contact_group_chat_opener layout and keeps a typed reference to its single
 * clickable row. bind requires that row to exist under a FrameLayout root. When the row is
 * missing, bind throws and names its ID.
 */
package com.prilavel.media.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.prilavel.media.R;

public final class ContactGroupChatOpenerBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout btnChatOpener;

  private ContactGroupChatOpenerBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayout btnChatOpener) {
    this.rootView = rootView;
    this.btnChatOpener = btnChatOpener;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContactGroupChatOpenerBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to the three-argument form with a null parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContactGroupChatOpenerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated unattached, so the addView below runs only when attachToParent is true,
    // and that case needs a non-null parent.
    View root = inflater.inflate(R.layout.contact_group_chat_opener, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContactGroupChatOpenerBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.btn_chat_opener;
      LinearLayout btnChatOpener = ViewBindings.findChildViewById(rootView, id);
      if (btnChatOpener == null) {
        break missingId;
      }

      // The cast fails with ClassCastException if the inflated root is not a FrameLayout.
      return new ContactGroupChatOpenerBinding((FrameLayout) rootView, btnChatOpener);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
