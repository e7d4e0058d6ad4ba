/*
 * Inflates or wraps the list_item_direction layout and holds typed references to eleven required
 * child views, so the code that fills a direction list item can reach them without further
 * lookups. Both inflate overloads end in bind, so every instance passes the same checks. bind
 * looks views up in a fixed order, stops at the first one that is absent, and throws with that
 * view's resource name. The root view must be a FrameLayout because bind casts it. An instance
 * holds only final view references that are set once in the private constructor.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.imageview.ShapeableImageView;

import ru.elmenia.medcabinet.R;

public final class ListItemDirectionBinding implements ViewBinding {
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

  @NonNull
  public final TextView departmentName;

  @NonNull
  public final TextView description;

  @NonNull
  public final AppCompatImageView favorite;

  @NonNull
  public final ShapeableImageView imageInfo;

  @NonNull
  public final TextView title;

  @NonNull
  public final FrameLayout titleContainer;

  @NonNull
  public final TextView tvExpiryLabel;

  /**
   * Private, so the only way to get an instance is through bind, directly or through inflate.
   */
  private ListItemDirectionBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout background, @NonNull ConstraintLayout constraintContainer,
      @NonNull MaterialCardView containerHomeItem, @NonNull FrameLayout containerImage,
      @NonNull TextView departmentName, @NonNull TextView description,
      @NonNull AppCompatImageView favorite, @NonNull ShapeableImageView imageInfo,
      @NonNull TextView title, @NonNull FrameLayout titleContainer,
      @NonNull TextView tvExpiryLabel) {
    this.rootView = rootView;
    this.background = background;
    this.constraintContainer = constraintContainer;
    this.containerHomeItem = containerHomeItem;
    this.containerImage = containerImage;
    this.departmentName = departmentName;
    this.description = description;
    this.favorite = favorite;
    this.imageInfo = imageInfo;
    this.title = title;
    this.titleContainer = titleContainer;
    this.tvExpiryLabel = tvExpiryLabel;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemDirectionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemDirectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false builds layout params that match the parent's type but does not
    // attach the root yet. Attaching happens separately below, so bind sees the same root in both
    // cases.
    View root = inflater.inflate(R.layout.list_item_direction, parent, false);
    // If attachToParent is true, parent must not be null, because parent.addView would throw a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemDirectionBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view, so a failed lookup reports its name.
    int id;
    // Any failed lookup breaks out to the throw after this block, so reaching the return means all
    // eleven views were found. When several views are missing, the one earliest in this order
    // (background first, tvExpiryLabel last) is reported.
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

      id = R.id.departmentName;
      TextView departmentName = ViewBindings.findChildViewById(rootView, id);
      if (departmentName == null) {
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

      id = R.id.titleContainer;
      FrameLayout titleContainer = ViewBindings.findChildViewById(rootView, id);
      if (titleContainer == null) {
        break missingId;
      }

      id = R.id.tvExpiryLabel;
      TextView tvExpiryLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvExpiryLabel == null) {
        break missingId;
      }

      // If the root is not a FrameLayout, this cast throws ClassCastException, not the
      // missing-view error.
      return new ListItemDirectionBinding((FrameLayout) rootView, background, constraintContainer,
          containerHomeItem, containerImage, departmentName, description, favorite, imageInfo,
          title, titleContainer, tvExpiryLabel);
    }
    // Example: if only tvExpiryLabel is absent, the ten earlier checks pass, id still holds
    // R.id.tvExpiryLabel, and getResourceName returns a name of the form
    // "package:id/tvExpiryLabel", which ends the message.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view is signalled as a NullPointerException, so callers that guard bind must catch
    // that type.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
