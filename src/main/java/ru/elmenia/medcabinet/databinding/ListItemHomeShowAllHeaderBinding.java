/*
 * Inflates or wraps the list_item_home_show_all_header layout and keeps typed references to three
 * required views: a ConstraintLayout, a card and an image. Both inflate overloads end in bind,
 * which finds the views in a fixed order and throws with the resource name of the first one
 * missing. The root is cast to FrameLayout.
 */
package ru.elmenia.medcabinet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;

import ru.elmenia.medcabinet.R;

public final class ListItemHomeShowAllHeaderBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ConstraintLayout constraintContainer;

  /**
   * Looked up by the id "container". The resource id and the field share this name.
   */
  @NonNull
  public final MaterialCardView container;

  @NonNull
  public final AppCompatImageView imageInfo;

  private ListItemHomeShowAllHeaderBinding(@NonNull FrameLayout rootView,
      @NonNull ConstraintLayout constraintContainer, @NonNull MaterialCardView container,
      @NonNull AppCompatImageView imageInfo) {
    this.rootView = rootView;
    this.constraintContainer = constraintContainer;
    this.container = container;
    this.imageInfo = imageInfo;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemHomeShowAllHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemHomeShowAllHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here. Attachment happens in addView below, which
    // throws if attachToParent is true and parent is null.
    View root = inflater.inflate(R.layout.list_item_home_show_all_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemHomeShowAllHeaderBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view, so a failed lookup reports its name.
    int id;
    // The order is constraintContainer, container, imageInfo. The first view not found stops the
    // block, and the later ones are not checked.
    missingId: {
      id = R.id.constraintContainer;
      ConstraintLayout constraintContainer = ViewBindings.findChildViewById(rootView, id);
      if (constraintContainer == null) {
        break missingId;
      }

      id = R.id.container;
      MaterialCardView container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.imageInfo;
      AppCompatImageView imageInfo = ViewBindings.findChildViewById(rootView, id);
      if (imageInfo == null) {
        break missingId;
      }

      // Runs only after all three lookups succeed. The cast requires the root to be a FrameLayout.
      return new ListItemHomeShowAllHeaderBinding((FrameLayout) rootView, constraintContainer,
          container, imageInfo);
    }
    // Example: if container is missing, id holds R.id.container, and the message ends with a name
    // of the form "package:id/container".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
