/*
 * Binds the card inflated from R.layout.item_payment_details and keeps typed references to its
 * MaterialButton and nine MaterialTextView children. Callers can fill in one card without looking
 * up views by id. A caller either inflates the layout through an inflate overload, which passes
 * the new root to bind, or passes an existing root straight to bind. bind resolves every child
 * before it constructs the object, so a binding it returns never has a null field. If any child is
 * absent, bind throws instead of returning a partial binding.
 */
package ru.elmenia.medcabinet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textview.MaterialTextView;

import ru.elmenia.medcabinet.R;

public final class ItemPaymentDetailsBinding implements ViewBinding {
  /**
   * The card at the top of the inflated layout; getRoot returns it, and each public field refers
   * to a view found beneath it.
   */
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final MaterialButton btnDoPay;

  @NonNull
  public final MaterialTextView tvComplaintTreatLabel;

  @NonNull
  public final MaterialTextView tvPaymentAmount;

  @NonNull
  public final MaterialTextView tvPaymentComment;

  @NonNull
  public final MaterialTextView tvPaymentDepartment;

  @NonNull
  public final MaterialTextView tvPaymentDoctor;

  @NonNull
  public final MaterialTextView tvPaymentFilial;

  @NonNull
  public final MaterialTextView tvPaymentName;

  @NonNull
  public final MaterialTextView tvPaymentOrderDate;

  @NonNull
  public final MaterialTextView tvPaymentPayDate;

  private ItemPaymentDetailsBinding(@NonNull MaterialCardView rootView,
      @NonNull MaterialButton btnDoPay, @NonNull MaterialTextView tvComplaintTreatLabel,
      @NonNull MaterialTextView tvPaymentAmount, @NonNull MaterialTextView tvPaymentComment,
      @NonNull MaterialTextView tvPaymentDepartment, @NonNull MaterialTextView tvPaymentDoctor,
      @NonNull MaterialTextView tvPaymentFilial, @NonNull MaterialTextView tvPaymentName,
      @NonNull MaterialTextView tvPaymentOrderDate, @NonNull MaterialTextView tvPaymentPayDate) {
    this.rootView = rootView;
    this.btnDoPay = btnDoPay;
    this.tvComplaintTreatLabel = tvComplaintTreatLabel;
    this.tvPaymentAmount = tvPaymentAmount;
    this.tvPaymentComment = tvPaymentComment;
    this.tvPaymentDepartment = tvPaymentDepartment;
    this.tvPaymentDoctor = tvPaymentDoctor;
    this.tvPaymentFilial = tvPaymentFilial;
    this.tvPaymentName = tvPaymentName;
    this.tvPaymentOrderDate = tvPaymentOrderDate;
    this.tvPaymentPayDate = tvPaymentPayDate;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPaymentDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPaymentDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach set to false even when attachToParent is true. With true,
    // LayoutInflater returns the parent rather than the card, and bind would then cast and search
    // the parent. Attaching in a separate step keeps root equal to the card.
    View root = inflater.inflate(R.layout.item_payment_details, parent, false);
    // parent must be non-null whenever attachToParent is true, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPaymentDetailsBinding bind(@NonNull View rootView) {
    // On the first missing child view, break out and report its resource id.
    int id;
    missingId: {
      // The lookups run in a fixed order, so when several views are missing, the error names only
      // the first of them in this sequence; for example, if btnDoPay and tvPaymentDoctor are both
      // absent, only btnDoPay is reported.
      id = R.id.btnDoPay;
      MaterialButton btnDoPay = ViewBindings.findChildViewById(rootView, id);
      if (btnDoPay == null) {
        break missingId;
      }

      id = R.id.tvComplaintTreatLabel;
      MaterialTextView tvComplaintTreatLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvComplaintTreatLabel == null) {
        break missingId;
      }

      id = R.id.tvPaymentAmount;
      MaterialTextView tvPaymentAmount = ViewBindings.findChildViewById(rootView, id);
      if (tvPaymentAmount == null) {
        break missingId;
      }

      id = R.id.tvPaymentComment;
      MaterialTextView tvPaymentComment = ViewBindings.findChildViewById(rootView, id);
      if (tvPaymentComment == null) {
        break missingId;
      }

      id = R.id.tvPaymentDepartment;
      MaterialTextView tvPaymentDepartment = ViewBindings.findChildViewById(rootView, id);
      if (tvPaymentDepartment == null) {
        break missingId;
      }

      id = R.id.tvPaymentDoctor;
      MaterialTextView tvPaymentDoctor = ViewBindings.findChildViewById(rootView, id);
      if (tvPaymentDoctor == null) {
        break missingId;
      }

      id = R.id.tvPaymentFilial;
      MaterialTextView tvPaymentFilial = ViewBindings.findChildViewById(rootView, id);
      if (tvPaymentFilial == null) {
        break missingId;
      }

      id = R.id.tvPaymentName;
      MaterialTextView tvPaymentName = ViewBindings.findChildViewById(rootView, id);
      if (tvPaymentName == null) {
        break missingId;
      }

      id = R.id.tvPaymentOrderDate;
      MaterialTextView tvPaymentOrderDate = ViewBindings.findChildViewById(rootView, id);
      if (tvPaymentOrderDate == null) {
        break missingId;
      }

      id = R.id.tvPaymentPayDate;
      MaterialTextView tvPaymentPayDate = ViewBindings.findChildViewById(rootView, id);
      if (tvPaymentPayDate == null) {
        break missingId;
      }

      // Reached only after all ten lookups found a view. The cast runs after the lookups, so a
      // root of the wrong class fails here with ClassCastException, not with the missing-view
      // message.
      return new ItemPaymentDetailsBinding((MaterialCardView) rootView, btnDoPay,
          tvComplaintTreatLabel, tvPaymentAmount, tvPaymentComment, tvPaymentDepartment,
          tvPaymentDoctor, tvPaymentFilial, tvPaymentName, tvPaymentOrderDate, tvPaymentPayDate);
    }
    // id still holds the lookup that failed, so the message names that exact view, e.g. "Missing
    // required view with ID: ru.elmenia.medcabinet:id/tvPaymentName".
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null means no caller ever receives a binding with an unset
    // field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
