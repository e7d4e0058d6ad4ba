/*
 * Inflates or wraps the list_item_doctor_price layout and keeps typed references to its four
 * required views: the price card, the check image and two text views. Both inflate overloads pass
 * the root to bind, which finds the views in a fixed order and throws with the resource name of
 * the first one that is missing. bind casts the root to ConstraintLayout.
 */
package ru.elmenia.medcabinet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;

import ru.elmenia.medcabinet.R;

public final class ListItemDoctorPriceBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Each public view field is set once from a lookup in bind that was checked for null.
   */
  @NonNull
  public final MaterialCardView cardPrice;

  @NonNull
  public final AppCompatImageView checkPrice;

  @NonNull
  public final TextView namePrice;

  @NonNull
  public final TextView price;

  private ListItemDoctorPriceBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialCardView cardPrice, @NonNull AppCompatImageView checkPrice,
      @NonNull TextView namePrice, @NonNull TextView price) {
    this.rootView = rootView;
    this.cardPrice = cardPrice;
    this.checkPrice = checkPrice;
    this.namePrice = namePrice;
    this.price = price;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemDoctorPriceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemDoctorPriceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only to build matching layout params. Attaching, when requested, is done
    // by the addView call below, and a null parent with attachToParent true throws there.
    View root = inflater.inflate(R.layout.list_item_doctor_price, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemDoctorPriceBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view, so a failed lookup reports its name.
    int id;
    // The checks run in the order cardPrice, checkPrice, namePrice, price. The first absent view
    // ends the block and leaves its id for the error message.
    missingId: {
      id = R.id.cardPrice;
      MaterialCardView cardPrice = ViewBindings.findChildViewById(rootView, id);
      if (cardPrice == null) {
        break missingId;
      }

      id = R.id.checkPrice;
      AppCompatImageView checkPrice = ViewBindings.findChildViewById(rootView, id);
      if (checkPrice == null) {
        break missingId;
      }

      id = R.id.namePrice;
      TextView namePrice = ViewBindings.findChildViewById(rootView, id);
      if (namePrice == null) {
        break missingId;
      }

      id = R.id.price;
      TextView price = ViewBindings.findChildViewById(rootView, id);
      if (price == null) {
        break missingId;
      }

      // This cast requires the layout root to be a ConstraintLayout. Any other root type fails
      // here with ClassCastException.
      return new ListItemDoctorPriceBinding((ConstraintLayout) rootView, cardPrice, checkPrice,
          namePrice, price);
    }
    // Example: if checkPrice is present but namePrice is not, id holds R.id.namePrice, and the
    // message names that id resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
