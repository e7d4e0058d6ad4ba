/*
 * Binds a social invite item whose root is a FrameLayout containing a button area: a LinearLayout
 * holding an icon and a label. inflate builds the view, attaches it only on request, and calls
 * bind. bind looks up btn_container, takes the root itself as container, then looks up ivBtn and
 * tvBtn, and throws with the resource name of the first child missing.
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

public final class ContactSocialInviteBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout btnContainer;

  @NonNull
  public final FrameLayout container;

  @NonNull
  public final ImageView ivBtn;

  @NonNull
  public final TextView tvBtn;

  private ContactSocialInviteBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayout btnContainer, @NonNull FrameLayout container, @NonNull ImageView ivBtn,
      @NonNull TextView tvBtn) {
    this.rootView = rootView;
    this.btnContainer = btnContainer;
    this.container = container;
    this.ivBtn = ivBtn;
    this.tvBtn = tvBtn;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContactSocialInviteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContactSocialInviteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the parent for layout parameters only; the addView below does the attaching.
    View root = inflater.inflate(R.layout.contact_social_invite, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent set to true throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContactSocialInviteBinding bind(@NonNull View rootView) {
    // On a missing view, breaks out with its ID left in id.
    int id;
    missingId: {
      id = R.id.btn_container;
      LinearLayout btnContainer = ViewBindings.findChildViewById(rootView, id);
      if (btnContainer == null) {
        break missingId;
      }

      // The root cast sits between lookups, so a missing btn_container is reported before a root
      // that is not a FrameLayout fails with ClassCastException.
      FrameLayout container = (FrameLayout) rootView;

      id = R.id.ivBtn;
      ImageView ivBtn = ViewBindings.findChildViewById(rootView, id);
      if (ivBtn == null) {
        break missingId;
      }

      // If both ivBtn and tvBtn are missing, only ivBtn is named in the message.
      id = R.id.tvBtn;
      TextView tvBtn = ViewBindings.findChildViewById(rootView, id);
      if (tvBtn == null) {
        break missingId;
      }

      return new ContactSocialInviteBinding((FrameLayout) rootView, btnContainer, container, ivBtn,
          tvBtn);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
