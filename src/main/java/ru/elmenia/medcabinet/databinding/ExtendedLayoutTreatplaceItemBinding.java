/*
 * Binds the extended_layout_treatplace_item layout: a RelativeLayout root with two content text
 * views, an image, price and rating text views and a star image. These are the same six views and
 * id constants as in the image-item binding. Callers inflate the layout or pass a ready root to
 * bind, which finds each child in declaration order and constructs the binding only when all six
 * are present. A missing child ends the search at once and its resource name goes into a
 * NullPointerException, so a returned instance never carries a null field.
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

public final class ExtendedLayoutTreatplaceItemBinding implements ViewBinding {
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

  private ExtendedLayoutTreatplaceItemBinding(@NonNull RelativeLayout rootView,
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
  public static ExtendedLayoutTreatplaceItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attach, giving a root without parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ExtendedLayoutTreatplaceItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater from attaching, and the explicit addView does it instead. So
    // attachToParent true with a null parent fails there.
    View root = inflater.inflate(R.layout.extended_layout_treatplace_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ExtendedLayoutTreatplaceItemBinding bind(@NonNull View rootView) {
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

      // Image views are typed AppCompatImageView, so a view with this id of any other class fails
      // the assignment with ClassCastException.
      id = R.id.extended_list_image;
      AppCompatImageView extendedListImage = ViewBindings.findChildViewById(rootView, id);
      if (extendedListImage == null) {
        break missingId;
      }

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

      // The cast requires a RelativeLayout root; any other root type throws ClassCastException.
      return new ExtendedLayoutTreatplaceItemBinding((RelativeLayout) rootView,
          extendedListContent1, extendedListContent2, extendedListImage, priceTextView,
          ratingTextView, starImageView);
    }
    // For example, if extended_list_content1 and extended_list_content2 resolve but
    // extended_list_image does not, id is R.id.extended_list_image and the message ends with that
    // resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
