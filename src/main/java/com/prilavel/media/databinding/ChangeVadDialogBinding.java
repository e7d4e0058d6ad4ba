/*
 * Gives typed access to a dialog layout with a RelativeLayout root, cancel and positive buttons
 * (both RelativeLayouts), the positive button's label and a title. inflate creates the tree and
 * passes it to bind. bind requires all four children and builds the binding only when every lookup
 * succeeds; otherwise it throws with the first missing id's resource name.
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

public final class ChangeVadDialogBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout cancelButton;

  /**
   * A RelativeLayout used as a button; its text is held by the separate positiveButtonTxt field,
   * so label changes go through that TextView.
   */
  @NonNull
  public final RelativeLayout positiveButton;

  @NonNull
  public final TextView positiveButtonTxt;

  @NonNull
  public final TextView title;

  private ChangeVadDialogBinding(@NonNull RelativeLayout rootView,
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
  public static ChangeVadDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChangeVadDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is passed as false and handled by addView below, which needs a non-null parent when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.change_vad_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChangeVadDialogBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // The labeled block sends each failed lookup to the single throw after it, with id still set.
    missingId: {
      id = R.id.cancel_button;
      RelativeLayout cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      // Lookups run cancel, positive, label, then title. If several are absent, the error names
      // the earliest: with positive_button and title both missing it reports positive_button.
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

      // The root is cast only here, so a root that is not a RelativeLayout but holds all four
      // children fails with ClassCastException.
      return new ChangeVadDialogBinding((RelativeLayout) rootView, cancelButton, positiveButton,
          positiveButtonTxt, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
