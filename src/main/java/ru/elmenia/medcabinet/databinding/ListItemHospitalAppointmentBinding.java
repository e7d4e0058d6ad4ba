/*
 * Wraps the inflated hospital appointment row and keeps its one text view in a field, so callers
 * need no lookup of their own. Both inflate overloads end in bind, which finds the child by id and
 * either builds the binding or throws with the name of the missing id.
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

public final class ListItemHospitalAppointmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView hospitalNameText;

  private ListItemHospitalAppointmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView hospitalNameText) {
    this.rootView = rootView;
    this.hospitalNameText = hospitalNameText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemHospitalAppointmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemHospitalAppointmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the inflater can build layout params for the root from it, while
    // attaching stays false; the addView below does the attaching.
    View root = inflater.inflate(R.layout.list_item_hospital_appointment, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null, since addView is called on it
      // directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemHospitalAppointmentBinding bind(@NonNull View rootView) {
    // Each lookup leaves its id in `id`, so a missing view is reported by name below.
    int id;
    missingId: {
      id = R.id.hospitalNameText;
      TextView hospitalNameText = ViewBindings.findChildViewById(rootView, id);
      if (hospitalNameText == null) {
        break missingId;
      }

      // The cast needs the layout root to be a ConstraintLayout; any other root class fails here
      // with ClassCastException.
      return new ListItemHospitalAppointmentBinding((ConstraintLayout) rootView, hospitalNameText);
    }
    // The resource name has the form package:id/entry, for example
    // "ru.elmenia.medcabinet:id/hospitalNameText".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
