/*
 * Binds the action_bar_custom_view_chat layout to an AvatarView icon, subtitle and title
 * TextViews, and a StatusView, all under a RelativeLayout root. inflate delegates to bind. bind
 * resolves the four IDs in order and builds the binding only when all four are present. Otherwise
 * it reports the first missing one by resource name.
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
import com.vc.gui.views.AvatarView;
import com.vc.gui.views.StatusView;

public final class ActionBarCustomViewChatBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * findChildViewById returns a generic type that is cast to this field's type. The element with
   * this ID must therefore be an AvatarView or a subclass, or bind throws ClassCastException.
   */
  @NonNull
  public final AvatarView actionBarIcon;

  @NonNull
  public final TextView actionBarSubTitle;

  @NonNull
  public final TextView actionBarTitle;

  @NonNull
  public final StatusView ivStatusView;

  private ActionBarCustomViewChatBinding(@NonNull RelativeLayout rootView,
      @NonNull AvatarView actionBarIcon, @NonNull TextView actionBarSubTitle,
      @NonNull TextView actionBarTitle, @NonNull StatusView ivStatusView) {
    this.rootView = rootView;
    this.actionBarIcon = actionBarIcon;
    this.actionBarSubTitle = actionBarSubTitle;
    this.actionBarTitle = actionBarTitle;
    this.ivStatusView = ivStatusView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates detached, with no parent to compute layout parameters against.
   */
  @NonNull
  public static ActionBarCustomViewChatBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent must be non-null when attachToParent is true. The returned binding's root is the
   * inflated layout in both cases.
   */
  @NonNull
  public static ActionBarCustomViewChatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.action_bar_custom_view_chat, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActionBarCustomViewChatBinding bind(@NonNull View rootView) {
    // On a missing child view, id holds the ID reported in the exception.
    int id;
    // Example: if actionBarIcon and actionBarSubTitle resolve but actionBarTitle does not, id is
    // left at R.id.actionBarTitle, and iv_status_view is never searched.
    missingId: {
      id = R.id.actionBarIcon;
      AvatarView actionBarIcon = ViewBindings.findChildViewById(rootView, id);
      if (actionBarIcon == null) {
        break missingId;
      }

      id = R.id.actionBarSubTitle;
      TextView actionBarSubTitle = ViewBindings.findChildViewById(rootView, id);
      if (actionBarSubTitle == null) {
        break missingId;
      }

      id = R.id.actionBarTitle;
      TextView actionBarTitle = ViewBindings.findChildViewById(rootView, id);
      if (actionBarTitle == null) {
        break missingId;
      }

      id = R.id.iv_status_view;
      StatusView ivStatusView = ViewBindings.findChildViewById(rootView, id);
      if (ivStatusView == null) {
        break missingId;
      }

      return new ActionBarCustomViewChatBinding((RelativeLayout) rootView, actionBarIcon,
          actionBarSubTitle, actionBarTitle, ivStatusView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
