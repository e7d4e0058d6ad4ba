/*
 * Binds the R.layout.item_price_web_card layout: a LinearLayout root with a CardView, an
 * AppCompatImageView, a TextView and a WebView beneath it. The inflate overloads create the layout
 * and pass its root to bind. bind resolves all four children before it constructs the binding, so
 * each public field is non-null. If any one is absent, bind throws with the resource name of the
 * first that is missing.
 */
package ru.elmenia.medcabinet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.elmenia.medcabinet.R;

public final class ItemPriceWebCardBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as CardView, so its own children stay reachable only through this view, not as separate
   * fields.
   */
  @NonNull
  public final CardView containerEmptyText;

  @NonNull
  public final AppCompatImageView imageView13;

  @NonNull
  public final TextView placeholderPrice;

  /**
   * Held as a WebView reference; the binding only keeps this reference and leaves loading content
   * and the view's lifetime to its caller.
   */
  @NonNull
  public final WebView webViewPrice;

  private ItemPriceWebCardBinding(@NonNull LinearLayout rootView,
      @NonNull CardView containerEmptyText, @NonNull AppCompatImageView imageView13,
      @NonNull TextView placeholderPrice, @NonNull WebView webViewPrice) {
    this.rootView = rootView;
    this.containerEmptyText = containerEmptyText;
    this.imageView13 = imageView13;
    this.placeholderPrice = placeholderPrice;
    this.webViewPrice = webViewPrice;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPriceWebCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPriceWebCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so the LinearLayout itself is returned and later cast by bind. parent must
    // be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.item_price_web_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPriceWebCardBinding bind(@NonNull View rootView) {
    // On the first missing child view, break out and report its resource id.
    int id;
    missingId: {
      // Checked in the order containerEmptyText, imageView13, placeholderPrice, webViewPrice; only
      // the first absent view in that order is reported.
      id = R.id.containerEmptyText;
      CardView containerEmptyText = ViewBindings.findChildViewById(rootView, id);
      if (containerEmptyText == null) {
        break missingId;
      }

      id = R.id.imageView13;
      AppCompatImageView imageView13 = ViewBindings.findChildViewById(rootView, id);
      if (imageView13 == null) {
        break missingId;
      }

      id = R.id.placeholderPrice;
      TextView placeholderPrice = ViewBindings.findChildViewById(rootView, id);
      if (placeholderPrice == null) {
        break missingId;
      }

      id = R.id.webViewPrice;
      WebView webViewPrice = ViewBindings.findChildViewById(rootView, id);
      if (webViewPrice == null) {
        break missingId;
      }

      // Constructed only after every lookup succeeded. A root that is not a LinearLayout throws
      // ClassCastException here.
      return new ItemPriceWebCardBinding((LinearLayout) rootView, containerEmptyText, imageView13,
          placeholderPrice, webViewPrice);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
