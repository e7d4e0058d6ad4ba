/*
 * Binds the dialog_default_call_type layout under a ConstraintLayout root: two button TextViews,
 * their RelativeLayout container, and the title and text views. Each inflate overload ends in
 * bind, which returns a binding only when all five IDs resolve.
 */
package com.prilavel.media.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.prilavel.media.R;

public final class DialogDefaultCallTypeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView btnAskEachTime;

  @NonNull
  public final TextView btnSelect;

  @NonNull
  public final RelativeLayout buttonsContainer;

  @NonNull
  public final TextView text;

  @NonNull
  public final TextView title;

  /**
   * Called only from bind, with views already checked for null. The argument order matches the
   * lookup order there.
   */
  private DialogDefaultCallTypeBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView btnAskEachTime, @NonNull TextView btnSelect,
      @NonNull RelativeLayout buttonsContainer, @NonNull TextView text, @NonNull TextView title) {
    this.rootView = rootView;
    this.btnAskEachTime = btnAskEachTime;
    this.btnSelect = btnSelect;
    this.buttonsContainer = buttonsContainer;
    this.text = text;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogDefaultCallTypeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogDefaultCallTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach set to false so the returned view is the layout's own root, which bind
    // needs. parent, when given, only shapes layout params until the addView below.
    View root = inflater.inflate(R.layout.dialog_default_call_type, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogDefaultCallTypeBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first missing view.
    int id;
    // Lookups run in the order btnAskEachTime, btnSelect, buttonsContainer, text, title, and the
    // first null stops the block. For example, if btnSelect and title are both absent, only
    // btnSelect is reported.
    missingId: {
      id = R.id.btnAskEachTime;
      TextView btnAskEachTime = ViewBindings.findChildViewById(rootView, id);
      if (btnAskEachTime == null) {
        break missingId;
      }

      id = R.id.btnSelect;
      TextView btnSelect = ViewBindings.findChildViewById(rootView, id);
      if (btnSelect == null) {
        break missingId;
      }

      id = R.id.buttonsContainer;
      RelativeLayout buttonsContainer = ViewBindings.findChildViewById(rootView, id);
      if (buttonsContainer == null) {
        break missingId;
      }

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

      // The ConstraintLayout cast is applied only after all five lookups pass, so a root of
      // another type throws ClassCastException instead of the missing-view exception.
      return new DialogDefaultCallTypeBinding((ConstraintLayout) rootView, btnAskEachTime, btnSelect,
          buttonsContainer, text, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
