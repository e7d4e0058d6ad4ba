/*
 * Binds the apply block for tonometer programs, a LinearLayoutCompat root holding a single
 * MaterialButton. Each inflate overload inflates without attaching, optionally adds the view to
 * the parent, and passes it to bind. bind finds btnApply by ID and casts the root, or throws a
 * NullPointerException carrying the missing ID's resource name.
 */
package ru.elmenia.medcabinet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import ru.elmenia.medcabinet.R;

public final class LayoutTonometerProgramsApplyBlockBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final MaterialButton btnApply;

  private LayoutTonometerProgramsApplyBlockBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull MaterialButton btnApply) {
    this.rootView = rootView;
    this.btnApply = btnApply;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutTonometerProgramsApplyBlockBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutTonometerProgramsApplyBlockBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout parameters here, and attachment is left to the addView
    // call controlled by attachToParent.
    View root = inflater.inflate(R.layout.layout_tonometer_programs_apply_block, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutTonometerProgramsApplyBlockBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first missing child view.
    int id;
    missingId: {
      // As the only lookup, a missing button always leaves id at R.id.btnApply, which the
      // exception then names.
      id = R.id.btnApply;
      MaterialButton btnApply = ViewBindings.findChildViewById(rootView, id);
      if (btnApply == null) {
        break missingId;
      }

      // A root that is not a LinearLayoutCompat throws ClassCastException here, after the button
      // was found.
      return new LayoutTonometerProgramsApplyBlockBinding((LinearLayoutCompat) rootView, btnApply);
    }
    // getResourceName turns the stored numeric ID into its full resource name so the failure
    // message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
