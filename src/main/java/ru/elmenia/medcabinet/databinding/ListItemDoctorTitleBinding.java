/*
 * Inflates or wraps the list_item_doctor_title layout and exposes its single required TextView,
 * throwing with the view's resource name if bind cannot find it.
 */
package ru.elmenia.medcabinet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.elmenia.medcabinet.R;

public final class ListItemDoctorTitleBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView titleDoctor;

  private ListItemDoctorTitleBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView titleDoctor) {
    this.rootView = rootView;
    this.titleDoctor = titleDoctor;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemDoctorTitleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemDoctorTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.list_item_doctor_title, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemDoctorTitleBinding bind(@NonNull View rootView) {
    // With only one view to find, the check and the throw sit inline, so no labeled block is
    // needed to carry the failing id.
    int id = R.id.titleDoctor;
    TextView titleDoctor = ViewBindings.findChildViewById(rootView, id);
    if (titleDoctor == null) {
      // Yields a name of the form "package:id/titleDoctor", so the message points at the missing
      // view.
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // The root must be a ConstraintLayout, or this cast throws ClassCastException even though the
    // lookup succeeded.
    return new ListItemDoctorTitleBinding((ConstraintLayout) rootView, titleDoctor);
  }
}
