/*
 * Binds the item_payment layout, rooted in a MaterialCardView, to an AppCompatImageView and four
 * MaterialTextViews. Both inflate overloads build the tree and delegate to bind. bind looks up
 * each view by id, in declaration order, before building the binding. The first id that cannot be
 * found is reported through NullPointerException, and no partial binding is ever returned.
 */
package ru.elmenia.medcabinet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textview.MaterialTextView;

import ru.elmenia.medcabinet.R;

public final class ItemPaymentBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final AppCompatImageView ivAvatar;

  @NonNull
  public final MaterialTextView tvComplaintTreatLabel;

  @NonNull
  public final MaterialTextView tvDate;

  @NonNull
  public final MaterialTextView tvDescription;

  @NonNull
  public final MaterialTextView tvPrice;

  /**
   * Only bind calls this, with arguments it has already checked for null, so every public field
   * points at a live view.
   */
  private ItemPaymentBinding(@NonNull MaterialCardView rootView,
      @NonNull AppCompatImageView ivAvatar, @NonNull MaterialTextView tvComplaintTreatLabel,
      @NonNull MaterialTextView tvDate, @NonNull MaterialTextView tvDescription,
      @NonNull MaterialTextView tvPrice) {
    this.rootView = rootView;
    this.ivAvatar = ivAvatar;
    this.tvComplaintTreatLabel = tvComplaintTreatLabel;
    this.tvDate = tvDate;
    this.tvDescription = tvDescription;
    this.tvPrice = tvPrice;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPaymentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPaymentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only shapes the layout params here; the root is attached below when attachToParent is
    // true, and a null parent in that case fails at addView.
    View root = inflater.inflate(R.layout.item_payment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPaymentBinding bind(@NonNull View rootView) {
    int id;
    // The five lookups stop at the first null: for example, if tvDate and tvPrice are both
    // missing, the break happens at tvDate and only that name appears in the error.
    missingId: {
      id = R.id.ivAvatar;
      AppCompatImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.tvComplaintTreatLabel;
      // The result is cast to MaterialTextView at this assignment, so a plain TextView with this
      // id would throw ClassCastException rather than count as missing.
      MaterialTextView tvComplaintTreatLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvComplaintTreatLabel == null) {
        break missingId;
      }

      id = R.id.tvDate;
      MaterialTextView tvDate = ViewBindings.findChildViewById(rootView, id);
      if (tvDate == null) {
        break missingId;
      }

      id = R.id.tvDescription;
      MaterialTextView tvDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvDescription == null) {
        break missingId;
      }

      id = R.id.tvPrice;
      MaterialTextView tvPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvPrice == null) {
        break missingId;
      }

      // Reached only after all five lookups succeed; the root itself must be a MaterialCardView
      // for the cast to pass.
      return new ItemPaymentBinding((MaterialCardView) rootView, ivAvatar, tvComplaintTreatLabel,
          tvDate, tvDescription, tvPrice);
    }
    // getResourceName turns the numeric id into a readable name, such as <package>:id/tvPrice, for
    // the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
