/*
 * Binds the no-connection screen: an image, two text views and an update control, which is typed
 * as a TextView rather than a Button. inflate builds R.layout.activity_no_connection and passes
 * the root to bind. bind fetches the four children in order and either builds the binding or
 * throws a NullPointerException naming the first missing id.
 */
package ru.elmenia.medcabinet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.elmenia.medcabinet.R;

public final class ActivityNoConnectionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView imageView13;

  @NonNull
  public final TextView textView27;

  @NonNull
  public final TextView textView38;

  /**
   * Typed as TextView, so callers attach click handling to a TextView; only TextView members are
   * reachable through this field.
   */
  @NonNull
  public final TextView updateBtn;

  private ActivityNoConnectionBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView imageView13, @NonNull TextView textView27,
      @NonNull TextView textView38, @NonNull TextView updateBtn) {
    this.rootView = rootView;
    this.imageView13 = imageView13;
    this.textView27 = textView27;
    this.textView38 = textView38;
    this.updateBtn = updateBtn;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityNoConnectionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNoConnectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if given, only supplies layout params because attachToRoot is false; attaching
    // happens through addView, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_no_connection, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityNoConnectionBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.imageView13;
      // The search covers the root's children and their descendants, not the root itself; all four
      // views are required and none is optional.
      AppCompatImageView imageView13 = ViewBindings.findChildViewById(rootView, id);
      if (imageView13 == null) {
        break missingId;
      }

      id = R.id.textView27;
      TextView textView27 = ViewBindings.findChildViewById(rootView, id);
      if (textView27 == null) {
        break missingId;
      }

      id = R.id.textView38;
      TextView textView38 = ViewBindings.findChildViewById(rootView, id);
      if (textView38 == null) {
        break missingId;
      }

      id = R.id.updateBtn;
      TextView updateBtn = ViewBindings.findChildViewById(rootView, id);
      if (updateBtn == null) {
        break missingId;
      }

      // The root is cast, so a layout whose top view is not a ConstraintLayout fails with
      // ClassCastException here.
      return new ActivityNoConnectionBinding((ConstraintLayout) rootView, imageView13, textView27,
          textView38, updateBtn);
    }
    // For example, if only updateBtn is missing, the message ends with
    // "ru.elmenia.medcabinet:id/updateBtn".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
