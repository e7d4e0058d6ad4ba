/*
 * Binds the extended_layout_my_schedule_item layout, a RelativeLayout root with two content text
 * views, an image, a start-time text view, a LinearLayout exposed as imageLayout, and price,
 * rating and star views. inflate creates the tree and hands it to bind, which looks up the eight
 * children one by one in a fixed order before calling the private constructor. The first missing
 * child ends the lookups, and only its id goes into the NullPointerException message. Every public
 * field is final and set once, so a binding keeps pointing at the views it was built from.
 */
package ru.elmenia.medcabinet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.elmenia.medcabinet.R;

public final class ExtendedLayoutMyScheduleItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView extendedListContent1;

  @NonNull
  public final TextView extendedListContent2;

  @NonNull
  public final AppCompatImageView extendedListImage;

  @NonNull
  public final TextView extendedListStartTime;

  @NonNull
  public final LinearLayout imageLayout;

  @NonNull
  public final TextView priceTextView;

  @NonNull
  public final TextView ratingTextView;

  @NonNull
  public final AppCompatImageView starImageView;

  private ExtendedLayoutMyScheduleItemBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView extendedListContent1, @NonNull TextView extendedListContent2,
      @NonNull AppCompatImageView extendedListImage, @NonNull TextView extendedListStartTime,
      @NonNull LinearLayout imageLayout, @NonNull TextView priceTextView,
      @NonNull TextView ratingTextView, @NonNull AppCompatImageView starImageView) {
    this.rootView = rootView;
    this.extendedListContent1 = extendedListContent1;
    this.extendedListContent2 = extendedListContent2;
    this.extendedListImage = extendedListImage;
    this.extendedListStartTime = extendedListStartTime;
    this.imageLayout = imageLayout;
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
  public static ExtendedLayoutMyScheduleItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with a null parent and no attach, so the root carries no parent-derived layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ExtendedLayoutMyScheduleItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach; addView below does that when attachToParent is true. In
    // that case a null parent fails there.
    View root = inflater.inflate(R.layout.extended_layout_my_schedule_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ExtendedLayoutMyScheduleItemBinding bind(@NonNull View rootView) {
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

      // extended_list_start_time and image_layout are the two ids not bound by the treatplace item
      // class; the other six match it id for id.
      id = R.id.extended_list_start_time;
      TextView extendedListStartTime = ViewBindings.findChildViewById(rootView, id);
      if (extendedListStartTime == null) {
        break missingId;
      }

      // imageLayout is typed as LinearLayout, so the view with this id must be a LinearLayout or
      // the assignment fails with ClassCastException.
      id = R.id.image_layout;
      LinearLayout imageLayout = ViewBindings.findChildViewById(rootView, id);
      if (imageLayout == null) {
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

      // The RelativeLayout cast throws ClassCastException for a root of any other type. The
      // arguments follow the constructor's parameter order, which matches the field order.
      return new ExtendedLayoutMyScheduleItemBinding((RelativeLayout) rootView, extendedListContent1,
          extendedListContent2, extendedListImage, extendedListStartTime, imageLayout, priceTextView,
          ratingTextView, starImageView);
    }
    // For example, with the first four views present but image_layout absent, id holds
    // R.id.image_layout and the message names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
