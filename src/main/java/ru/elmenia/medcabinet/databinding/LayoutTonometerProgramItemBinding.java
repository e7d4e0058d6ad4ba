/*
 * Binds one tonometer program item, a MaterialCardView root wrapping a MaterialRadioButton.
 * inflate creates the card detached, adds it to the parent when attachToParent is true, and calls
 * bind. bind finds the radio button by ID, casts the root to a card, and throws a
 * NullPointerException naming the ID if the button is missing.
 */
package ru.elmenia.medcabinet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.radiobutton.MaterialRadioButton;

import ru.elmenia.medcabinet.R;

public final class LayoutTonometerProgramItemBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final MaterialRadioButton rbProgram;

  private LayoutTonometerProgramItemBinding(@NonNull MaterialCardView rootView,
      @NonNull MaterialRadioButton rbProgram) {
    this.rootView = rootView;
    this.rbProgram = rbProgram;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutTonometerProgramItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutTonometerProgramItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent lends layout parameters without attaching the card. Inflating this way and
    // attaching only on request suits a caller such as a list adapter that adds item views itself.
    View root = inflater.inflate(R.layout.layout_tonometer_program_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutTonometerProgramItemBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first missing child view.
    int id;
    missingId: {
      // With one lookup, a break always leaves id at R.id.rbProgram, so the message names that
      // view.
      id = R.id.rbProgram;
      MaterialRadioButton rbProgram = ViewBindings.findChildViewById(rootView, id);
      if (rbProgram == null) {
        break missingId;
      }

      // The root must be a MaterialCardView; any other type throws ClassCastException here.
      return new LayoutTonometerProgramItemBinding((MaterialCardView) rootView, rbProgram);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
