/*
 * Binds the hangup_dialog_peer_layout layout: a RelativeLayout root with cancel_button and
 * positive_button RelativeLayouts and two TextViews, positive_button_txt and title. inflate
 * creates the tree and defers to bind, which finds the four children and returns them in final
 * fields, or throws naming the first one missing.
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

public final class HangupDialogPeerLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout cancelButton;

  @NonNull
  public final RelativeLayout positiveButton;

  @NonNull
  public final TextView positiveButtonTxt;

  @NonNull
  public final TextView title;

  /**
   * Private; only bind calls it, after all four lookups succeeded.
   */
  private HangupDialogPeerLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout cancelButton, @NonNull RelativeLayout positiveButton,
      @NonNull TextView positiveButtonTxt, @NonNull TextView title) {
    this.rootView = rootView;
    this.cancelButton = cancelButton;
    this.positiveButton = positiveButton;
    this.positiveButtonTxt = positiveButtonTxt;
    this.title = title;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HangupDialogPeerLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no parent-derived layout params and stays
    // detached until the caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HangupDialogPeerLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false for the inflater, with the parent used only for layout params. The
    // manual addView attaches on request and throws if parent is null.
    View root = inflater.inflate(R.layout.hangup_dialog_peer_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HangupDialogPeerLayoutBinding bind(@NonNull View rootView) {
    // Each lookup sets id first so a missing view can be named in the exception.
    int id;
    // Checked in the order cancel_button, positive_button, positive_button_txt, title. With
    // positive_button and title both missing, the message names positive_button.
    missingId: {
      id = R.id.cancel_button;
      RelativeLayout cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.positive_button;
      RelativeLayout positiveButton = ViewBindings.findChildViewById(rootView, id);
      if (positiveButton == null) {
        break missingId;
      }

      id = R.id.positive_button_txt;
      TextView positiveButtonTxt = ViewBindings.findChildViewById(rootView, id);
      if (positiveButtonTxt == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new HangupDialogPeerLayoutBinding((RelativeLayout) rootView, cancelButton,
          positiveButton, positiveButtonTxt, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
