/*
 * Binds the apply-and-clear button block of the specialisations filter, rooted in a
 * LinearLayoutCompat. Each inflate overload inflates without attaching, adds the view to the
 * parent on request, and calls bind. bind looks up btnApply and then btnClear by ID. It builds the
 * binding only if both exist and otherwise throws with the first missing resource name.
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

public final class LayoutSpecialisationsFilterApplyBlockBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final MaterialButton btnApply;

  @NonNull
  public final MaterialButton btnClear;

  private LayoutSpecialisationsFilterApplyBlockBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull MaterialButton btnApply, @NonNull MaterialButton btnClear) {
    this.rootView = rootView;
    this.btnApply = btnApply;
    this.btnClear = btnClear;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutSpecialisationsFilterApplyBlockBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutSpecialisationsFilterApplyBlockBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout parameters only; whether the block is added to it depends solely
    // on attachToParent.
    View root = inflater.inflate(R.layout.layout_specialisations_filter_apply_block, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutSpecialisationsFilterApplyBlockBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first missing child view.
    int id;
    missingId: {
      // id is assigned before each lookup, so if btnApply is found but btnClear is not, the break
      // leaves id at R.id.btnClear and the message names it. If btnApply is missing, btnClear is
      // never looked up.
      id = R.id.btnApply;
      MaterialButton btnApply = ViewBindings.findChildViewById(rootView, id);
      if (btnApply == null) {
        break missingId;
      }

      id = R.id.btnClear;
      MaterialButton btnClear = ViewBindings.findChildViewById(rootView, id);
      if (btnClear == null) {
        break missingId;
      }

      // The cast requires a LinearLayoutCompat root; another root type throws ClassCastException
      // after both buttons were found.
      return new LayoutSpecialisationsFilterApplyBlockBinding((LinearLayoutCompat) rootView,
          btnApply, btnClear);
    }
    // getResourceName turns the stored numeric ID into a readable name for the thrown message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
