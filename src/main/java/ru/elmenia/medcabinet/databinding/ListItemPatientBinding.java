/*
 * Binds the patient list item. inflate builds the layout and passes its ConstraintLayout root to
 * bind, which finds the card, the image button and the name text in that order and keeps them in
 * final public fields. A missing view ends the lookups at once and raises an exception that names
 * its id.
 */
package ru.elmenia.medcabinet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;

import ru.elmenia.medcabinet.R;

public final class ListItemPatientBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialCardView cardContainer;

  @NonNull
  public final ImageButton ivCheckProfile;

  @NonNull
  public final TextView textName;

  private ListItemPatientBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialCardView cardContainer, @NonNull ImageButton ivCheckProfile,
      @NonNull TextView textName) {
    this.rootView = rootView;
    this.cardContainer = cardContainer;
    this.ivCheckProfile = ivCheckProfile;
    this.textName = textName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemPatientBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemPatientBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes the root's layout params; attaching is left to the addView call
    // below.
    View root = inflater.inflate(R.layout.list_item_patient, parent, false);
    if (attachToParent) {
      // A true attachToParent needs a non-null parent, because addView is called on it directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemPatientBinding bind(@NonNull View rootView) {
    // Each lookup leaves its id in `id`, so a missing view is reported by name below.
    int id;
    // Breaking out of this block skips construction, so a binding never exists with some of its
    // views unresolved.
    missingId: {
      id = R.id.cardContainer;
      MaterialCardView cardContainer = ViewBindings.findChildViewById(rootView, id);
      if (cardContainer == null) {
        break missingId;
      }

      id = R.id.ivCheckProfile;
      ImageButton ivCheckProfile = ViewBindings.findChildViewById(rootView, id);
      if (ivCheckProfile == null) {
        break missingId;
      }

      id = R.id.textName;
      TextView textName = ViewBindings.findChildViewById(rootView, id);
      if (textName == null) {
        break missingId;
      }

      // The cast requires the layout root to be a ConstraintLayout; ivCheckProfile and textName
      // have different types, so the compiler catches a swap between them.
      return new ListItemPatientBinding((ConstraintLayout) rootView, cardContainer, ivCheckProfile,
          textName);
    }
    // For example, an absent button gives "Missing required view with ID:
    // ru.elmenia.medcabinet:id/ivCheckProfile", and no later lookups are made.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
