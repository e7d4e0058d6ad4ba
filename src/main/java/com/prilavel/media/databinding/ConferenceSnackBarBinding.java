/*
 * Binds the conference snack bar layout to its image, status text and button text under a
 * ConstraintLayout root. The inflate overloads create the view and pass it to bind, which finds
 * the three children once and stores them in final fields.
 */
package com.prilavel.media.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.prilavel.media.R;

public final class ConferenceSnackBarBinding implements ViewBinding {
  /**
   * The view given to bind, cast to ConstraintLayout and returned by getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView snackbarImage;

  @NonNull
  public final TextView statusText;

  @NonNull
  public final TextView txtButton;

  private ConferenceSnackBarBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView snackbarImage, @NonNull TextView statusText, @NonNull TextView txtButton) {
    this.rootView = rootView;
    this.snackbarImage = snackbarImage;
    this.statusText = statusText;
    this.txtButton = txtButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ConferenceSnackBarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ConferenceSnackBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the view. addView does that below, so a null parent with
    // attachToParent true fails there.
    View root = inflater.inflate(R.layout.conference_snack_bar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ConferenceSnackBarBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // Lookups follow field order. If snackbar_image is found but status_text is not, id stays at
    // R.id.status_text and txt_button is never looked up.
    missingId: {
      id = R.id.snackbar_image;
      ImageView snackbarImage = ViewBindings.findChildViewById(rootView, id);
      if (snackbarImage == null) {
        break missingId;
      }

      id = R.id.status_text;
      TextView statusText = ViewBindings.findChildViewById(rootView, id);
      if (statusText == null) {
        break missingId;
      }

      id = R.id.txt_button;
      TextView txtButton = ViewBindings.findChildViewById(rootView, id);
      if (txtButton == null) {
        break missingId;
      }

      // Runs only when all three views were found. The cast throws ClassCastException for a root
      // of another type.
      return new ConferenceSnackBarBinding((ConstraintLayout) rootView, snackbarImage, statusText,
          txtButton);
    }
    // Resolves the id left by the break to its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
