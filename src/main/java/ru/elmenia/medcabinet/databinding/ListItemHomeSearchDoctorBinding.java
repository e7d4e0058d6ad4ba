/*
 * Inflates or wraps the list_item_home_search_doctor layout, whose root is a MaterialCardView, and
 * exposes three required TextViews plus the card. bind looks the text views up in order and throws
 * with the first missing one's resource name. The card field is the root itself, not a looked-up
 * child.
 */
package ru.elmenia.medcabinet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;

import ru.elmenia.medcabinet.R;

public final class ListItemHomeSearchDoctorBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final TextView description;

  /**
   * Bound from the resource id doctor_filials. The field name is the camel-case form of that id.
   */
  @NonNull
  public final TextView doctorFilials;

  @NonNull
  public final MaterialCardView materialCardView;

  @NonNull
  public final TextView title;

  private ListItemHomeSearchDoctorBinding(@NonNull MaterialCardView rootView,
      @NonNull TextView description, @NonNull TextView doctorFilials,
      @NonNull MaterialCardView materialCardView, @NonNull TextView title) {
    this.rootView = rootView;
    this.description = description;
    this.doctorFilials = doctorFilials;
    this.materialCardView = materialCardView;
    this.title = title;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemHomeSearchDoctorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemHomeSearchDoctorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.list_item_home_search_doctor, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemHomeSearchDoctorBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view, so a failed lookup reports its name.
    int id;
    missingId: {
      id = R.id.description;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      // If this view is missing, the message shows the resource name with its underscore, as in
      // "package:id/doctor_filials", not the field name.
      id = R.id.doctor_filials;
      TextView doctorFilials = ViewBindings.findChildViewById(rootView, id);
      if (doctorFilials == null) {
        break missingId;
      }

      // Cast from the root rather than looked up, so it cannot be reported as missing. A root that
      // is not a card throws ClassCastException instead.
      MaterialCardView materialCardView = (MaterialCardView) rootView;

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The root and materialCardView arguments are the same object.
      return new ListItemHomeSearchDoctorBinding((MaterialCardView) rootView, description,
          doctorFilials, materialCardView, title);
    }
    // id holds whichever of description, doctor_filials or title failed first. Example: with only
    // title missing, the message names title.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
