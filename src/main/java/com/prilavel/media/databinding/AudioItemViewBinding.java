/*
 * Wraps a list row built from R.layout.audio_item_view: a RelativeLayout root with three image
 * views and one TextView. inflate creates the tree and hands it to bind. bind resolves the four
 * children by id in a fixed order and returns a binding holding them with the root, or throws a
 * NullPointerException naming the first id it could not find.
 */
package com.prilavel.media.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.prilavel.media.R;

public final class AudioItemViewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView checked;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView text;

  @NonNull
  public final ImageView topDivider;

  /**
   * Private, so every instance has passed all four lookups in bind.
   */
  private AudioItemViewBinding(@NonNull RelativeLayout rootView, @NonNull ImageView checked,
      @NonNull ImageView icon, @NonNull TextView text, @NonNull ImageView topDivider) {
    this.rootView = rootView;
    this.checked = checked;
    this.icon = icon;
    this.text = text;
    this.topDivider = topDivider;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AudioItemViewBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater cannot resolve the root's layout_ attributes, so they are
    // dropped.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AudioItemViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while not attaching returns the inflated root with layout params for parent's
    // type. When attachToParent is true, parent must be non-null for addView.
    View root = inflater.inflate(R.layout.audio_item_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AudioItemViewBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id so the error can name it.
    int id;
    // Lookups go checked, icon, text, topDivider; the first null breaks out, so later ids are
    // never searched. For example, if icon is missing, text and topDivider are skipped.
    missingId: {
      id = R.id.checked;
      ImageView checked = ViewBindings.findChildViewById(rootView, id);
      if (checked == null) {
        break missingId;
      }

      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.text;
      TextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      id = R.id.topDivider;
      ImageView topDivider = ViewBindings.findChildViewById(rootView, id);
      if (topDivider == null) {
        break missingId;
      }

      // The root must be a RelativeLayout, or this cast throws ClassCastException.
      return new AudioItemViewBinding((RelativeLayout) rootView, checked, icon, text, topDivider);
    }
    // getResourceName maps the failed id back to its readable resource name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
