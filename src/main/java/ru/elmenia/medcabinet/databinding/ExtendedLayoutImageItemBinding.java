/*
 * Binds the extended_layout_image_item layout, whose RelativeLayout root holds two content text
 * views, an image, price and rating text views and a star image. Callers either inflate the layout
 * or hand an existing root to bind, and both routes reach the private constructor only after all
 * six children are found. The six lookups run in field order and stop at the first failure, so the
 * exception names exactly one id even when several are absent. The fields are final and public, so
 * holders read them directly.
 */
package ru.elmenia.medcabinet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.elmenia.medcabinet.R;

public final class ExtendedLayoutImageItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView extendedListContent1;

  @NonNull
  public final TextView extendedListContent2;

  @NonNull
  public final AppCompatImageView extendedListImage;

  @NonNull
  public final TextView priceTextView;

  @NonNull
  public final TextView ratingTextView;

  @NonNull
  public final AppCompatImageView starImageView;

  private ExtendedLayoutImageItemBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView extendedListContent1, @NonNull TextView extendedListContent2,
      @NonNull AppCompatImageView extendedListImage, @NonNull TextView priceTextView,
      @NonNull TextView ratingTextView, @NonNull AppCompatImageView starImageView) {
    this.rootView = rootView;
    this.extendedListContent1 = extendedListContent1;
    this.extendedListContent2 = extendedListContent2;
    this.extendedListImage = extendedListImage;
    this.priceTextView = priceTextView;
    this.ratingTextView = ratingTextView;
    this.starImageView = starImageView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ExtendedLayoutImageItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ExtendedLayoutImageItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is applied with addView rather than by the inflater, so parent is used for
    // layout params even when the view stays detached. A null parent with attachToParent true
    // fails at addView.
    View root = inflater.inflate(R.layout.extended_layout_image_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ExtendedLayoutImageItemBinding bind(@NonNull View rootView) {
    // On the first missing view, breaks out with its id left in id.
    int id;
    missingId: {
      id = R.id.extended_list_content1;
      TextView extendedListContent1 = ViewBindings.findChildViewById(rootView, id);
      if (extendedListContent1 == null) {
        break missingId;
      }

      id = R.id.extended_list_content2;
      TextView extendedListContent2 = ViewBindings.findChildViewById(rootView, id);
      if (extendedListContent2 == null) {
        break missingId;
      }

      id = R.id.extended_list_image;
      AppCompatImageView extendedListImage = ViewBindings.findChildViewById(rootView, id);
      if (extendedListImage == null) {
        break missingId;
      }

      // priceTextView, ratingTextView and starImageView are the same R.id constants bound by the
      // treatplace and schedule item classes. findChildViewById only searches under this rootView,
      // so the lookup stays within this layout.
      id = R.id.priceTextView;
      TextView priceTextView = ViewBindings.findChildViewById(rootView, id);
      if (priceTextView == null) {
        break missingId;
      }

      id = R.id.ratingTextView;
      TextView ratingTextView = ViewBindings.findChildViewById(rootView, id);
      if (ratingTextView == null) {
        break missingId;
      }

      id = R.id.starImageView;
      AppCompatImageView starImageView = ViewBindings.findChildViewById(rootView, id);
      if (starImageView == null) {
        break missingId;
      }

      // The cast requires a RelativeLayout root and throws ClassCastException for any other view
      // type.
      return new ExtendedLayoutImageItemBinding((RelativeLayout) rootView, extendedListContent1,
          extendedListContent2, extendedListImage, priceTextView, ratingTextView, starImageView);
    }
    // For example, if the first five views are found but starImageView is not, id still equals
    // R.id.starImageView and the message ends with its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
