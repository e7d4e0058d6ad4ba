/*
 * Inflates or wraps the list_item_home_all layout and keeps typed references to six required
 * views, including a Guideline used for positioning. Both inflate overloads delegate to bind. bind
 * looks the views up in a fixed order and, on the first miss, throws with that view's resource
 * name. The root is cast to FrameLayout and returned from getRoot with that type.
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
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;

import ru.elmenia.medcabinet.R;

public final class ListItemHomeAllBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final MaterialCardView containerHomeItem;

  @NonNull
  public final FrameLayout containerImage;

  @NonNull
  public final TextView description;

  /**
   * A ConstraintLayout Guideline is a View, so it is found by id like the others. It is required,
   * and a layout without it fails bind.
   */
  @NonNull
  public final Guideline guideline;

  @NonNull
  public final AppCompatImageView imageInfo;

  @NonNull
  public final TextView title;

  private ListItemHomeAllBinding(@NonNull FrameLayout rootView,
      @NonNull MaterialCardView containerHomeItem, @NonNull FrameLayout containerImage,
      @NonNull TextView description, @NonNull Guideline guideline,
      @NonNull AppCompatImageView imageInfo, @NonNull TextView title) {
    this.rootView = rootView;
    this.containerHomeItem = containerHomeItem;
    this.containerImage = containerImage;
    this.description = description;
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
  public static ListItemHomeAllBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemHomeAllBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes the layout params. When attachToParent is true, the root is added
    // below, and a null parent then throws NullPointerException.
    View root = inflater.inflate(R.layout.list_item_home_all, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemHomeAllBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view, so a failed lookup reports its name.
    int id;
    // The lookup order is containerHomeItem, containerImage, description, guideline, imageInfo,
    // title. A break leaves id at the first view that was not found.
    missingId: {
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

      id = R.id.guideline;
      Guideline guideline = ViewBindings.findChildViewById(rootView, id);
      if (guideline == null) {
        break missingId;
      }

      id = R.id.imageInfo;
      AppCompatImageView imageInfo = ViewBindings.findChildViewById(rootView, id);
      if (imageInfo == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Reached only when all six lookups succeed. The cast requires the root to be a FrameLayout.
      return new ListItemHomeAllBinding((FrameLayout) rootView, containerHomeItem, containerImage,
          description, guideline, imageInfo, title);
    }
    // Example: if both guideline and title are missing, the loop stops at guideline, so only
    // guideline is named in the message and title is never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
