/*
 * Inflates or wraps the list_item_home layout and holds typed references to nine required views:
 * containers, text, a favorite icon, a guideline and a shaped image. Both inflate overloads hand
 * the root to bind. bind checks each view in a fixed order and throws with the resource name of
 * the first one it cannot find. The root must be a FrameLayout, since bind casts it and getRoot
 * returns that type. Apart from its final view references the class keeps no state.
 */
package ru.elmenia.medcabinet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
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

public final class ListItemHomeBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout background;

  @NonNull
  public final ConstraintLayout constraintContainer;

  @NonNull
  public final MaterialCardView containerHomeItem;

  @NonNull
  public final FrameLayout containerImage;

  /**
   * Every public view field is assigned once in the constructor from a lookup in bind that was
   * checked for null.
   */
  @NonNull
  public final TextView description;

  @NonNull
  public final AppCompatImageView favorite;

  /**
   * Required like the other views. A layout without this guideline id fails bind.
   */
  @NonNull
  public final Guideline guideline;

  @NonNull
  public final ShapeableImageView imageInfo;

  @NonNull
  public final TextView title;

  private ListItemHomeBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout background,
      @NonNull ConstraintLayout constraintContainer,
      @NonNull MaterialCardView containerHomeItem, @NonNull FrameLayout containerImage,
      @NonNull TextView description, @NonNull AppCompatImageView favorite,
      @NonNull Guideline guideline, @NonNull ShapeableImageView imageInfo,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.background = background;
    this.constraintContainer = constraintContainer;
    this.containerHomeItem = containerHomeItem;
    this.containerImage = containerImage;
    this.description = description;
    this.favorite = favorite;
    this.guideline = guideline;
    this.imageInfo = imageInfo;
    this.title = title;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemHomeBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root's layout_* attributes are not resolved against any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with the parent but without attaching gives layout params of the parent's type.
    // The separate addView keeps one inflate path for both values of attachToParent.
    View root = inflater.inflate(R.layout.list_item_home, parent, false);
    if (attachToParent) {
      // If attachToParent is true and parent is null, addView throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemHomeBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view, so a failed lookup reports its name.
    int id;
    // The checks run from background to title in this order, and the first null breaks to the
    // throw. Moving a lookup changes which id gets reported when several views are missing.
    missingId: {
      id = R.id.background;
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

      id = R.id.favorite;
      AppCompatImageView favorite = ViewBindings.findChildViewById(rootView, id);
      if (favorite == null) {
        break missingId;
      }

      id = R.id.guideline;
      Guideline guideline = ViewBindings.findChildViewById(rootView, id);
      if (guideline == null) {
        break missingId;
      }

      id = R.id.imageInfo;
      ShapeableImageView imageInfo = ViewBindings.findChildViewById(rootView, id);
      if (imageInfo == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Reaching this return means all nine views were found. A root that is not a FrameLayout
      // still fails here with ClassCastException.
      return new ListItemHomeBinding((FrameLayout) rootView, background, constraintContainer,
          containerHomeItem, containerImage, description, favorite, guideline, imageInfo, title);
    }
    // Example: with favorite absent, the five earlier lookups pass, id holds R.id.favorite, and
    // the message ends with a name of the form "package:id/favorite".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
