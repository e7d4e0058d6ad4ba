/*
 * Exposes the views of item_data_department, two image views and three text views under a
 * ConstraintLayout root, as final fields of one holder object. inflate builds the view tree and
 * delegates to bind. bind checks the five children in declaration order: avatarDoctor,
 * information, nameDoctor, specialtyDoctor, timeAppointment. The first missing one ends the
 * labelled block early, and the code after it throws NullPointerException carrying that child's
 * resource name; only when all five are found is the holder constructed.
 */
package ru.elmenia.medcabinet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textview.MaterialTextView;

import ru.elmenia.medcabinet.R;

public final class ItemDataDepartmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView avatarDoctor;

  @NonNull
  public final AppCompatImageView information;

  @NonNull
  public final MaterialTextView nameDoctor;

  @NonNull
  public final MaterialTextView specialtyDoctor;

  @NonNull
  public final MaterialTextView timeAppointment;

  /**
   * Private, so every instance comes from bind, which has already checked that each argument is
   * non-null.
   */
  private ItemDataDepartmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView avatarDoctor, @NonNull AppCompatImageView information,
      @NonNull MaterialTextView nameDoctor, @NonNull MaterialTextView specialtyDoctor,
      @NonNull MaterialTextView timeAppointment) {
    this.rootView = rootView;
    this.avatarDoctor = avatarDoctor;
    this.information = information;
    this.nameDoctor = nameDoctor;
    this.specialtyDoctor = specialtyDoctor;
    this.timeAppointment = timeAppointment;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDataDepartmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form with no parent: the layout is inflated without a parent to size against and
    // stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDataDepartmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_data_department, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDataDepartmentBinding bind(@NonNull View rootView) {
    // id always holds the last looked-up view id, so the error names the missing view.
    int id;
    missingId: {
      id = R.id.avatarDoctor;
      // findChildViewById searches the root's subtree for the id, so the child may sit at any
      // depth below the ConstraintLayout.
      AppCompatImageView avatarDoctor = ViewBindings.findChildViewById(rootView, id);
      if (avatarDoctor == null) {
        break missingId;
      }

      id = R.id.information;
      AppCompatImageView information = ViewBindings.findChildViewById(rootView, id);
      if (information == null) {
        break missingId;
      }

      id = R.id.nameDoctor;
      MaterialTextView nameDoctor = ViewBindings.findChildViewById(rootView, id);
      if (nameDoctor == null) {
        break missingId;
      }

      id = R.id.specialtyDoctor;
      MaterialTextView specialtyDoctor = ViewBindings.findChildViewById(rootView, id);
      if (specialtyDoctor == null) {
        break missingId;
      }

      id = R.id.timeAppointment;
      MaterialTextView timeAppointment = ViewBindings.findChildViewById(rootView, id);
      if (timeAppointment == null) {
        break missingId;
      }

      return new ItemDataDepartmentBinding((ConstraintLayout) rootView, avatarDoctor, information,
          nameDoctor, specialtyDoctor, timeAppointment);
    }
    // For example, if specialtyDoctor is absent, id still holds R.id.specialtyDoctor when control
    // leaves the block, so that name is what the message reports.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
