/*
 * Binds the prolong_dialog_layout, a ConstraintLayout with two text buttons, a title, a
 * description, a border view and a text showing the prolong time. bind finds the children in
 * declaration order, casting the root to mainLayout between the fourth and fifth lookups. It
 * builds the holder only when all six are found; the first absent child stops the search and is
 * named in a NullPointerException. inflate inflates the layout, optionally attaches it and hands
 * it to bind.
 */
package com.prilavel.media.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.prilavel.media.R;

public final class ProlongDialogLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Both buttons are typed as TextView, the type bind assigns their lookups to.
   */
  @NonNull
  public final TextView btnProlong;

  @NonNull
  public final TextView btnReject;

  @NonNull
  public final TextView extendingConferenceDescription;

  @NonNull
  public final TextView extendingConferenceTitle;

  @NonNull
  public final ConstraintLayout mainLayout;

  /**
   * Typed as plain View, so any widget with this ID satisfies bind.
   */
  @NonNull
  public final View spinnerBorder;

  @NonNull
  public final TextView tvProlongTimeSpinner;

  private ProlongDialogLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView btnProlong, @NonNull TextView btnReject,
      @NonNull TextView extendingConferenceDescription,
      @NonNull TextView extendingConferenceTitle, @NonNull ConstraintLayout mainLayout,
      @NonNull View spinnerBorder, @NonNull TextView tvProlongTimeSpinner) {
    this.rootView = rootView;
    this.btnProlong = btnProlong;
    this.btnReject = btnReject;
    this.extendingConferenceDescription = extendingConferenceDescription;
    this.extendingConferenceTitle = extendingConferenceTitle;
    this.mainLayout = mainLayout;
    this.spinnerBorder = spinnerBorder;
    this.tvProlongTimeSpinner = tvProlongTimeSpinner;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProlongDialogLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProlongDialogLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets the parent for layout params but never attaches, keeping the returned view
    // the dialog root.
    View root = inflater.inflate(R.layout.prolong_dialog_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProlongDialogLayoutBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first missing view.
    int id;
    missingId: {
      id = R.id.btn_prolong;
      TextView btnProlong = ViewBindings.findChildViewById(rootView, id);
      if (btnProlong == null) {
        break missingId;
      }

      id = R.id.btn_reject;
      TextView btnReject = ViewBindings.findChildViewById(rootView, id);
      if (btnReject == null) {
        break missingId;
      }

      id = R.id.extending_conference_description;
      TextView extendingConferenceDescription = ViewBindings.findChildViewById(rootView, id);
      if (extendingConferenceDescription == null) {
        break missingId;
      }

      id = R.id.extending_conference_title;
      TextView extendingConferenceTitle = ViewBindings.findChildViewById(rootView, id);
      if (extendingConferenceTitle == null) {
        break missingId;
      }

      // mainLayout is the root itself. This cast leaves id unchanged and throws ClassCastException
      // if the root is not a ConstraintLayout.
      ConstraintLayout mainLayout = (ConstraintLayout) rootView;

      id = R.id.spinner_border;
      // No type cast can fail here, since the target is View; only a missing ID stops the lookup.
      View spinnerBorder = ViewBindings.findChildViewById(rootView, id);
      if (spinnerBorder == null) {
        break missingId;
      }

      id = R.id.tv_prolong_time_spinner;
      TextView tvProlongTimeSpinner = ViewBindings.findChildViewById(rootView, id);
      if (tvProlongTimeSpinner == null) {
        break missingId;
      }

      return new ProlongDialogLayoutBinding((ConstraintLayout) rootView, btnProlong, btnReject,
          extendingConferenceDescription, extendingConferenceTitle, mainLayout, spinnerBorder,
          tvProlongTimeSpinner);
    }
    // Example: with the four text views found but spinner_border absent, id holds
    // R.id.spinner_border, and tv_prolong_time_spinner is not looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
