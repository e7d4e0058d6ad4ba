/*
 * Maps the item_feedback_new layout onto three typed fields under a ConstraintLayout root: two
 * text views and a RatingBarSvg. inflate produces the tree and delegates to bind. bind checks that
 * each required view exists by id before any binding is built. A missing view makes bind throw
 * NullPointerException carrying the resource name of the first id that was not found.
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

import ru.elmenia.common.views.RatingBarSvg;
import ru.elmenia.medcabinet.R;

public final class ItemFeedbackNewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView doctorDate;

  @NonNull
  public final TextView doctorDescription;

  @NonNull
  public final RatingBarSvg doctorRating;

  private ItemFeedbackNewBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView doctorDate, @NonNull TextView doctorDescription,
      @NonNull RatingBarSvg doctorRating) {
    this.rootView = rootView;
    this.doctorDate = doctorDate;
    this.doctorDescription = doctorDescription;
    this.doctorRating = doctorRating;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFeedbackNewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFeedbackNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only; the root is added to it by hand and only when
    // attachToParent is true, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.item_feedback_new, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFeedbackNewBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before each search, so when doctorRating is missing, id still equals
    // R.id.doctorRating at the break and that name is reported.
    missingId: {
      id = R.id.doctorDate;
      TextView doctorDate = ViewBindings.findChildViewById(rootView, id);
      if (doctorDate == null) {
        break missingId;
      }

      id = R.id.doctorDescription;
      TextView doctorDescription = ViewBindings.findChildViewById(rootView, id);
      if (doctorDescription == null) {
        break missingId;
      }

      id = R.id.doctorRating;
      // The assignment casts to RatingBarSvg, so a view with this id but of another class throws
      // ClassCastException rather than being treated as missing.
      RatingBarSvg doctorRating = ViewBindings.findChildViewById(rootView, id);
      if (doctorRating == null) {
        break missingId;
      }

      // Reached only when all three lookups found a view; the root itself must be a
      // ConstraintLayout.
      return new ItemFeedbackNewBinding((ConstraintLayout) rootView, doctorDate, doctorDescription,
          doctorRating);
    }
    // The message contains the full resource name, e.g. <package>:id/doctorDate, for the view that
    // could not be found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
