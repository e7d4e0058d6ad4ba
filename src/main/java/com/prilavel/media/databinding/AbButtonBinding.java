/*
 * Binds the ab_button layout to typed fields. inflate builds the layout and hands its root to
 * bind. bind looks up each required child by ID and then creates the binding, or throws an
 * exception that names the first ID it cannot find. The root FrameLayout also serves as the
 * container field, so getRoot and container return the same object.
 */
package com.prilavel.media.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.prilavel.media.R;

public final class AbButtonBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout btnContainer;

  /**
   * This is the same object as rootView, because bind casts the root itself instead of searching
   * for a child.
   */
  @NonNull
  public final FrameLayout container;

  @NonNull
  public final ImageView ivBtn;

  @NonNull
  public final TextView tvBtn;

  private AbButtonBinding(@NonNull FrameLayout rootView, @NonNull LinearLayout btnContainer,
      @NonNull FrameLayout container, @NonNull ImageView ivBtn, @NonNull TextView tvBtn) {
    this.rootView = rootView;
    this.btnContainer = btnContainer;
    this.container = container;
    this.ivBtn = ivBtn;
    this.tvBtn = tvBtn;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AbButtonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * If attachToParent is true, parent must be non-null, since addView is called on it. Inflating
   * with attachToRoot false and then adding the view by hand keeps the inflated layout, not
   * parent, as the view passed to bind, while parent still supplies layout parameters.
   */
  @NonNull
  public static AbButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.ab_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AbButtonBinding bind(@NonNull View rootView) {
    // On a missing child view, id holds the ID reported in the exception.
    int id;
    // Lookups run in field order and stop at the first missing view. For example, if btn_container
    // is found but ivBtn is not, id holds R.id.ivBtn and the message names that resource.
    missingId: {
      id = R.id.btn_container;
      LinearLayout btnContainer = ViewBindings.findChildViewById(rootView, id);
      if (btnContainer == null) {
        break missingId;
      }

      FrameLayout container = (FrameLayout) rootView;

      id = R.id.ivBtn;
      ImageView ivBtn = ViewBindings.findChildViewById(rootView, id);
      if (ivBtn == null) {
        break missingId;
      }

      id = R.id.tvBtn;
      TextView tvBtn = ViewBindings.findChildViewById(rootView, id);
      if (tvBtn == null) {
        break missingId;
      }

      return new AbButtonBinding((FrameLayout) rootView, btnContainer, container, ivBtn, tvBtn);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
