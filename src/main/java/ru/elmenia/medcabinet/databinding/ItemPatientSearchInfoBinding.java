/*
 * Provides typed access to the three text views of the item_patient_search_info layout under a
 * MaterialCardView root. inflate creates the tree and passes it to bind. bind finds tvBirthday,
 * tvName and tvNameFirstChar by id, in that order, and passes them to the private constructor. It
 * throws if any of them is missing rather than leaving a field null.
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

public final class ItemPatientSearchInfoBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final TextView tvBirthday;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvNameFirstChar;

  private ItemPatientSearchInfoBinding(@NonNull MaterialCardView rootView,
      @NonNull TextView tvBirthday, @NonNull TextView tvName, @NonNull TextView tvNameFirstChar) {
    this.rootView = rootView;
    this.tvBirthday = tvBirthday;
    this.tvName = tvName;
    this.tvNameFirstChar = tvNameFirstChar;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPatientSearchInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPatientSearchInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates against parent only for layout params; addView runs only when attachToParent is
    // true, which requires a non-null parent.
    View root = inflater.inflate(R.layout.item_patient_search_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPatientSearchInfoBinding bind(@NonNull View rootView) {
    int id;
    // Every failed search breaks to the same throw, with id still holding the id just searched
    // for, so the first missing view in order is the one reported.
    missingId: {
      id = R.id.tvBirthday;
      TextView tvBirthday = ViewBindings.findChildViewById(rootView, id);
      if (tvBirthday == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tvNameFirstChar;
      TextView tvNameFirstChar = ViewBindings.findChildViewById(rootView, id);
      if (tvNameFirstChar == null) {
        break missingId;
      }

      // All three views exist here; the cast requires the root to be a MaterialCardView and throws
      // ClassCastException for other root types.
      return new ItemPatientSearchInfoBinding((MaterialCardView) rootView, tvBirthday, tvName,
          tvNameFirstChar);
    }
    // The message carries the resource name, e.g. <package>:id/tvNameFirstChar, rather than the
    // integer id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
