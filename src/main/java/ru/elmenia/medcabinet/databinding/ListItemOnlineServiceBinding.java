/*
 * Binds the online service list item layout, which has ten named child views under a FrameLayout
 * root. inflate creates the tree and always goes through bind; bind looks the ten views up in
 * order and builds the binding only when all of them are present, otherwise it throws naming the
 * first absent id. The fields are final and public, so callers read the views directly and the set
 * never changes after construction.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.imageview.ShapeableImageView;

import ru.elmenia.medcabinet.R;

public final class ListItemOnlineServiceBinding implements ViewBinding {
  /**
   * The root passed to bind, cast to FrameLayout, and the object getRoot returns.
   */
  @NonNull
  private final FrameLayout rootView;

  /**
   * This field and every public field below are set once in the constructor and cannot be null,
   * since bind throws before construction when a lookup fails.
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

  /**
   * Stored like the visible views, so this guideline's id must stay in the layout or bind throws.
   */
  @NonNull
  public final Guideline guideline3;

  @NonNull
  public final ShapeableImageView imageInfo;

  @NonNull
  public final LinearLayout linearLayout13;

  @NonNull
  public final TextView name;

  /**
   * Private; bind is the only way to build an instance, and it passes only views it has found.
   */
  private ListItemOnlineServiceBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout background, @NonNull ConstraintLayout constraintContainer,
      @NonNull MaterialCardView containerHomeItem, @NonNull FrameLayout containerImage,
      @NonNull TextView description, @NonNull ImageButton docInfoImg,
      @NonNull Guideline guideline3, @NonNull ShapeableImageView imageInfo,
      @NonNull LinearLayout linearLayout13, @NonNull TextView name) {
    this.rootView = rootView;
    this.background = background;
    this.constraintContainer = constraintContainer;
    this.containerHomeItem = containerHomeItem;
    this.containerImage = containerImage;
    this.description = description;
    this.docInfoImg = docInfoImg;
    this.guideline3 = guideline3;
    this.imageInfo = imageInfo;
    this.linearLayout13 = linearLayout13;
    this.name = name;
  }

  /**
   * The return type narrows ViewBinding's View to FrameLayout, so callers need no cast to use the
   * root as a container.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemOnlineServiceBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, no layout params are generated for the root from a container, and the
    // returned view is not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemOnlineServiceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is handed to the inflater only to shape the root's layout params; the attach flag
    // given to the inflater stays false in every case.
    View root = inflater.inflate(R.layout.list_item_online_service, parent, false);
    if (attachToParent) {
      // attachToParent set to true requires a non-null parent, because addView is called on it
      // with no check.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemOnlineServiceBinding bind(@NonNull View rootView) {
    // Each lookup leaves its id in `id`, so a missing view is reported by name below.
    int id;
    // Every failed lookup breaks out of this block, so the return below is reached only when all
    // ten views were found.
    missingId: {
      id = R.id.background;
      // The view's class is checked when the result is assigned, so an id that names a view of
      // another class throws ClassCastException here instead of counting as missing.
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

      // The guideline is required like any other view; its absence ends the lookups at this step.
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

      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      // The root must be a FrameLayout for this cast to succeed; argument order must match the
      // constructor, where background and containerImage are both FrameLayouts and description and
      // name are both TextViews, so swapping either pair would still compile.
      return new ListItemOnlineServiceBinding((FrameLayout) rootView, background,
          constraintContainer, containerHomeItem, containerImage, description, docInfoImg,
          guideline3, imageInfo, linearLayout13, name);
    }
    // The message shows only the first missing view, for example
    // "ru.elmenia.medcabinet:id/imageInfo".
    String missingId = rootView.getResources().getResourceName(id);
    // The exception replaces a null result, so bind never returns without a binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
