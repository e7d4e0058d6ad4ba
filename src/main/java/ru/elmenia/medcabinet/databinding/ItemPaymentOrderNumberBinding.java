/*
 * Binds the R.layout.item_payment_order_number layout, a LinearLayoutCompat with a single
 * MaterialTextView child. bind either returns a binding holding that child or throws naming its
 * id. The inflate overloads create the layout and pass the root through bind.
 */
package ru.elmenia.medcabinet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textview.MaterialTextView;

import ru.elmenia.medcabinet.R;

public final class ItemPaymentOrderNumberBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final MaterialTextView tvPaymentOrderNumber;

  private ItemPaymentOrderNumberBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull MaterialTextView tvPaymentOrderNumber) {
    this.rootView = rootView;
    this.tvPaymentOrderNumber = tvPaymentOrderNumber;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPaymentOrderNumberBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPaymentOrderNumberBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false keeps root equal to the LinearLayoutCompat. Attaching happens
    // afterwards, and only when asked, so parent must be non-null in that case.
    View root = inflater.inflate(R.layout.item_payment_order_number, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPaymentOrderNumberBinding bind(@NonNull View rootView) {
    // Only one child is required, so the missing view is reported directly here, with no labelled
    // block to break out of.
    int id = R.id.tvPaymentOrderNumber;
    MaterialTextView tvPaymentOrderNumber = ViewBindings.findChildViewById(rootView, id);
    if (tvPaymentOrderNumber == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    // Casting after the lookup means a root of another class throws ClassCastException only once
    // the child has been found.
    return new ItemPaymentOrderNumberBinding((LinearLayoutCompat) rootView, tvPaymentOrderNumber);
  }
}
