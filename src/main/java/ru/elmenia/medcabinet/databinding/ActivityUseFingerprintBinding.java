/*
 * Inflates or binds the fingerprint-choice layout and returns a holder whose two MaterialButton
 * fields are set for its whole life. inflate builds the view tree and delegates to bind. bind
 * looks up btnNotUse, then btnUse, under the root. Only when both are found does it call the
 * private constructor, so every instance has passed these checks.
 */
package ru.elmenia.medcabinet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import ru.elmenia.medcabinet.R;

/**
 * Typed references to the two answers of activity_use_fingerprint (use the fingerprint or not).
 */
public final class ActivityUseFingerprintBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton btnNotUse;

  @NonNull
  public final MaterialButton btnUse;

  /**
   * This constructor is private, so bind is the only way to get an instance and both buttons are
   * never null.
   */
  private ActivityUseFingerprintBinding(@NonNull ConstraintLayout rootView, @NonNull MaterialButton btnNotUse, @NonNull MaterialButton btnUse) {
    this.rootView = rootView;
    this.btnNotUse = btnNotUse;
    this.btnUse = btnUse;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityUseFingerprintBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityUseFingerprintBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent set to true with a null parent fails at addView, because the parent is used
    // directly.
    View root = inflater.inflate(R.layout.activity_use_fingerprint, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityUseFingerprintBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.btnNotUse;
      // Returns null when no view under the root carries this id. The generic result is cast to
      // MaterialButton at this assignment.
      MaterialButton btnNotUse = ViewBindings.findChildViewById(rootView, id);
      if (btnNotUse == null) {
        break missingId;
      }

      id = R.id.btnUse;
      MaterialButton btnUse = ViewBindings.findChildViewById(rootView, id);
      if (btnUse == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws ClassCastException.
      return new ActivityUseFingerprintBinding((ConstraintLayout) rootView, btnNotUse, btnUse);
    }
    // For example, if btnUse is absent, id is R.id.btnUse here and the message ends with its
    // resource name in package:id/btnUse form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
