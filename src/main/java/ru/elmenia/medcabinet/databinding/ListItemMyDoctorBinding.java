/*
 * Binds the doctor list item layout. The inflate overloads create the view tree and hand its root
 * to bind, which looks up eighteen child views by id and stores them, with the root, in final
 * fields. Lookups run in a fixed order, and the first one that returns null ends the chain and
 * leads to an exception that names that id. Once constructed, every field refers to a view from
 * the one inflated tree the binding was built from.
 */
package ru.elmenia.medcabinet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.imageview.ShapeableImageView;

import ru.elmenia.medcabinet.R;

public final class ListItemMyDoctorBinding implements ViewBinding {
  /**
   * Root of the inflated tree as passed to bind, cast to FrameLayout; getRoot returns this same
   * object, so it is the view a caller places in its container.
   */
  @NonNull
  private final FrameLayout rootView;

  /**
   * Like every public field below, this is set once in the constructor and is never null, because
   * bind refuses to build the binding when any lookup fails.
   */
  @NonNull
  public final FrameLayout background;

  @NonNull
  public final ConstraintLayout constraintContainer;

  @NonNull
  public final MaterialCardView containerHomeItem;

  @NonNull
  public final FrameLayout containerImage;

  @NonNull
  public final TextView description;

  @NonNull
  public final ImageButton docInfoImg;

  @NonNull
  public final TextView doctorRatingCurrent;

  @NonNull
  public final AppCompatImageView favorite;

  /**
   * The guideline is still looked up and stored, so taking its id out of the layout makes bind
   * throw even though a Guideline draws nothing.
   */
  @NonNull
  public final Guideline guideline3;

  @NonNull
  public final ShapeableImageView imageInfo;

  @NonNull
  public final LinearLayout linearLayout13;

  @NonNull
  public final LinearLayout llPercentContainer;

  @NonNull
  public final LinearLayout llPriceContainer;

  @NonNull
  public final TextView name;

  @NonNull
  public final LinearLayout ratingContainer;

  @NonNull
  public final TextView tvCrossedPrice;

  @NonNull
  public final TextView tvPercent;

  @NonNull
  public final TextView tvPrice;

  /**
   * Private, so instances come only from bind, which has already checked that every argument was
   * found under rootView.
   */
  private ListItemMyDoctorBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout background,
      @NonNull ConstraintLayout constraintContainer,
      @NonNull MaterialCardView containerHomeItem, @NonNull FrameLayout containerImage,
      @NonNull TextView description, @NonNull ImageButton docInfoImg,
      @NonNull TextView doctorRatingCurrent, @NonNull AppCompatImageView favorite,
      @NonNull Guideline guideline3, @NonNull ShapeableImageView imageInfo,
      @NonNull LinearLayout linearLayout13, @NonNull LinearLayout llPercentContainer,
      @NonNull LinearLayout llPriceContainer, @NonNull TextView name,
      @NonNull LinearLayout ratingContainer, @NonNull TextView tvCrossedPrice,
      @NonNull TextView tvPercent, @NonNull TextView tvPrice) {
    this.rootView = rootView;
    this.background = background;
    this.constraintContainer = constraintContainer;
    this.containerHomeItem = containerHomeItem;
    this.containerImage = containerImage;
    this.description = description;
    this.docInfoImg = docInfoImg;
    this.doctorRatingCurrent = doctorRatingCurrent;
    this.favorite = favorite;
    this.guideline3 = guideline3;
    this.imageInfo = imageInfo;
    this.linearLayout13 = linearLayout13;
    this.llPercentContainer = llPercentContainer;
    this.llPriceContainer = llPriceContainer;
    this.name = name;
    this.ratingContainer = ratingContainer;
    this.tvCrossedPrice = tvCrossedPrice;
    this.tvPercent = tvPercent;
    this.tvPrice = tvPrice;
  }

  /**
   * Returns FrameLayout, narrowing the View return type that ViewBinding declares, so callers get
   * the concrete root class without a cast.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemMyDoctorBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater has no container to build layout params for the root, so the
    // root's layout_ attributes are not turned into params here and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemMyDoctorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is always false at inflation time; the parent is passed only so the root gets
    // layout params matching that container.
    View root = inflater.inflate(R.layout.list_item_my_doctor, parent, false);
    if (attachToParent) {
      // Callers that pass attachToParent as true must also pass a non-null parent, because addView
      // is called on it directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemMyDoctorBinding bind(@NonNull View rootView) {
    // Each lookup leaves its id in `id`, so a missing view is reported by name below.
    int id;
    // A break skips the constructor call entirely, so a partly found set of views is never wrapped
    // in a binding.
    missingId: {
      id = R.id.background;
      // The result type is inferred from the variable, so a view of another class under this id
      // fails with ClassCastException at this assignment rather than being treated as missing.
      FrameLayout background = ViewBindings.findChildViewById(rootView, id);
      if (background == null) {
        break missingId;
      }

      id = R.id.constraintContainer;
      ConstraintLayout constraintContainer = ViewBindings.findChildViewById(rootView, id);
      if (constraintContainer == null) {
        break missingId;
      }

      id = R.id.containerHomeItem;
      MaterialCardView containerHomeItem = ViewBindings.findChildViewById(rootView, id);
      if (containerHomeItem == null) {
        break missingId;
      }

      id = R.id.containerImage;
      FrameLayout containerImage = ViewBindings.findChildViewById(rootView, id);
      if (containerImage == null) {
        break missingId;
      }

      id = R.id.description;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.docInfoImg;
      ImageButton docInfoImg = ViewBindings.findChildViewById(rootView, id);
      if (docInfoImg == null) {
        break missingId;
      }

      id = R.id.doctorRatingCurrent;
      TextView doctorRatingCurrent = ViewBindings.findChildViewById(rootView, id);
      if (doctorRatingCurrent == null) {
        break missingId;
      }

      id = R.id.favorite;
      AppCompatImageView favorite = ViewBindings.findChildViewById(rootView, id);
      if (favorite == null) {
        break missingId;
      }

      id = R.id.guideline3;
      Guideline guideline3 = ViewBindings.findChildViewById(rootView, id);
      if (guideline3 == null) {
        break missingId;
      }

      id = R.id.imageInfo;
      ShapeableImageView imageInfo = ViewBindings.findChildViewById(rootView, id);
      if (imageInfo == null) {
        break missingId;
      }

      id = R.id.linearLayout13;
      LinearLayout linearLayout13 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout13 == null) {
        break missingId;
      }

      id = R.id.llPercentContainer;
      LinearLayout llPercentContainer = ViewBindings.findChildViewById(rootView, id);
      if (llPercentContainer == null) {
        break missingId;
      }

      id = R.id.llPriceContainer;
      LinearLayout llPriceContainer = ViewBindings.findChildViewById(rootView, id);
      if (llPriceContainer == null) {
        break missingId;
      }

      id = R.id.name;
      // Lookups after the first failure never run; if both name and tvPrice were absent, only name
      // would appear in the message.
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.ratingContainer;
      LinearLayout ratingContainer = ViewBindings.findChildViewById(rootView, id);
      if (ratingContainer == null) {
        break missingId;
      }

      id = R.id.tvCrossedPrice;
      TextView tvCrossedPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvCrossedPrice == null) {
        break missingId;
      }

      id = R.id.tvPercent;
      TextView tvPercent = ViewBindings.findChildViewById(rootView, id);
      if (tvPercent == null) {
        break missingId;
      }

      id = R.id.tvPrice;
      TextView tvPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvPrice == null) {
        break missingId;
      }

      // Arguments must follow the constructor's parameter order; several share a type (TextView,
      // LinearLayout, FrameLayout), so a swap would still compile and bind fields to the wrong
      // views.
      return new ListItemMyDoctorBinding((FrameLayout) rootView, background, constraintContainer,
          containerHomeItem, containerImage, description, docInfoImg, doctorRatingCurrent,
          favorite, guideline3, imageInfo, linearLayout13, llPercentContainer, llPriceContainer,
          name, ratingContainer, tvCrossedPrice, tvPercent, tvPrice);
    }
    // A missing price view, for example, yields "Missing required view with ID:
    // ru.elmenia.medcabinet:id/tvPrice".
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here instead of returning null keeps the non-null return contract of bind for every
    // caller.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
