/*
 * Binds the zoom layout to a holder with two AppCompatImageView fields, ivClose and ivTouch, plus
 * the ConstraintLayout root. inflate only creates the tree and hands it to bind. bind resolves
 * ivClose first, then ivTouch, and throws on the first one that is absent. A returned instance
 * therefore always has both views.
 */
package ru.elmenia.medcabinet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.elmenia.medcabinet.R;

/**
 * Typed references to the views of activity_zoom: the full-screen picture and its close button.
 */
public final class ActivityZoomBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView ivClose;

  @NonNull
  public final AppCompatImageView ivTouch;

  /**
   * The constructor is private, so bind is the only place it is called and both fields are never
   * null.
   */
  private ActivityZoomBinding(@NonNull ConstraintLayout rootView, @NonNull AppCompatImageView ivClose, @NonNull AppCompatImageView ivTouch) {
    this.rootView = rootView;
    this.ivClose = ivClose;
    this.ivTouch = ivTouch;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityZoomBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityZoomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent while attaching false keeps the layout params from the layout file. The
    // optional addView then attaches the root, which needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_zoom, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityZoomBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.ivClose;
      // The lookup gives null when the id is absent; a view of another type fails on the cast at
      // this assignment.
      AppCompatImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.ivTouch;
      AppCompatImageView ivTouch = ViewBindings.findChildViewById(rootView, id);
      if (ivTouch == null) {
        break missingId;
      }

      // The getRoot override returns this ConstraintLayout, so callers need no cast of their own.
      return new ActivityZoomBinding((ConstraintLayout) rootView, ivClose, ivTouch);
    }
    // If both views are missing, only ivClose is named, because its check runs first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
