/*
 * Binds the item_amb_prescription layout: a MaterialCardView root with a Barrier, a nested
 * MaterialCardView, an AppCompatImageView and three MaterialTextViews. inflate creates the
 * hierarchy, and bind resolves all six children by id in field order before it builds the
 * instance. A missing child stops the lookup at that point and raises an exception naming its id,
 * so callers never get a binding with unresolved fields.
 */
package ru.elmenia.medcabinet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.Barrier;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textview.MaterialTextView;

import ru.elmenia.medcabinet.R;

public final class ItemAmbPrescriptionBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  /**
   * A Barrier is a ConstraintLayout helper that positions other views and draws nothing. It is
   * still a required lookup, and removing it from the layout makes bind throw.
   */
  @NonNull
  public final Barrier brActions;

  /**
   * A card nested inside the root card. It has the same type as getRoot's result but is a separate
   * view found by id.
   */
  @NonNull
  public final MaterialCardView cvToggleReminder;

  @NonNull
  public final AppCompatImageView ivMore;

  @NonNull
  public final MaterialTextView tvDescription;

  @NonNull
  public final MaterialTextView tvRefText;

  @NonNull
  public final MaterialTextView tvStatus;

  private ItemAmbPrescriptionBinding(@NonNull MaterialCardView rootView, @NonNull Barrier brActions,
      @NonNull MaterialCardView cvToggleReminder, @NonNull AppCompatImageView ivMore,
      @NonNull MaterialTextView tvDescription, @NonNull MaterialTextView tvRefText,
      @NonNull MaterialTextView tvStatus) {
    this.rootView = rootView;
    this.brActions = brActions;
    this.cvToggleReminder = cvToggleReminder;
    this.ivMore = ivMore;
    this.tvDescription = tvDescription;
    this.tvRefText = tvRefText;
    this.tvStatus = tvStatus;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAmbPrescriptionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAmbPrescriptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Returns the layout's own root even when attaching, because attachment is done by addView and
    // not by the inflater.
    View root = inflater.inflate(R.layout.item_amb_prescription, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAmbPrescriptionBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id for the error message.
    int id;
    // Each check assigns id first. If ivMore is absent, for example, the break leaves id at
    // R.id.ivMore and the last three lookups are skipped.
    missingId: {
      id = R.id.brActions;
      Barrier brActions = ViewBindings.findChildViewById(rootView, id);
      if (brActions == null) {
        break missingId;
      }

      id = R.id.cvToggleReminder;
      MaterialCardView cvToggleReminder = ViewBindings.findChildViewById(rootView, id);
      if (cvToggleReminder == null) {
        break missingId;
      }

      id = R.id.ivMore;
      AppCompatImageView ivMore = ViewBindings.findChildViewById(rootView, id);
      if (ivMore == null) {
        break missingId;
      }

      id = R.id.tvDescription;
      MaterialTextView tvDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvDescription == null) {
        break missingId;
      }

      id = R.id.tvRefText;
      MaterialTextView tvRefText = ViewBindings.findChildViewById(rootView, id);
      if (tvRefText == null) {
        break missingId;
      }

      id = R.id.tvStatus;
      MaterialTextView tvStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvStatus == null) {
        break missingId;
      }

      // All six lookups succeeded; the root must be a MaterialCardView or the cast throws
      // ClassCastException.
      return new ItemAmbPrescriptionBinding((MaterialCardView) rootView, brActions,
          cvToggleReminder, ivMore, tvDescription, tvRefText, tvStatus);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
