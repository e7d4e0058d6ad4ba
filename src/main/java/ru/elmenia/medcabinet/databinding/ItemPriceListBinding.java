/*
 * Binds the R.layout.item_price_list layout: a ConstraintLayout with four TextView children, code,
 * name, price and textView42. The inflate overloads create the layout and pass its root to bind.
 * bind looks up each child in turn and builds the binding only when all four are present;
 * otherwise it throws naming the first id it could not find.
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

public final class ItemPriceListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView code;

  @NonNull
  public final TextView name;

  @NonNull
  public final TextView price;

  /**
   * textView42 is required like the other three views: bind fails if the layout lacks it, even
   * where a caller never uses it.
   */
  @NonNull
  public final TextView textView42;

  private ItemPriceListBinding(@NonNull ConstraintLayout rootView, @NonNull TextView code,
      @NonNull TextView name, @NonNull TextView price, @NonNull TextView textView42) {
    this.rootView = rootView;
    this.code = code;
    this.name = name;
    this.price = price;
    this.textView42 = textView42;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPriceListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPriceListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, so it returns the ConstraintLayout itself rather than
    // parent. When attachToParent is true, parent must be non-null for the addView that follows.
    View root = inflater.inflate(R.layout.item_price_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPriceListBinding bind(@NonNull View rootView) {
    // On the first missing child view, break out and report its resource id.
    int id;
    missingId: {
      // The lookup order is code, name, price, textView42. With name and price both absent, for
      // instance, the exception reports name.
      id = R.id.code;
      TextView code = ViewBindings.findChildViewById(rootView, id);
      if (code == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.price;
      TextView price = ViewBindings.findChildViewById(rootView, id);
      if (price == null) {
        break missingId;
      }

      id = R.id.textView42;
      TextView textView42 = ViewBindings.findChildViewById(rootView, id);
      if (textView42 == null) {
        break missingId;
      }

      // All four children were found by this point. The cast still throws ClassCastException if
      // the root is not a ConstraintLayout.
      return new ItemPriceListBinding((ConstraintLayout) rootView, code, name, price, textView42);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
