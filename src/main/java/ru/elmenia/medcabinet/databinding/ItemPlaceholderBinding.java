/*
 * Binds the R.layout.item_placeholder layout: a LinearLayoutCompat root with one
 * AppCompatImageView and one TextView beneath it. The inflate overloads create the layout and hand
 * its root to bind. bind returns a binding only when both children exist; otherwise it throws with
 * the id of the first one missing.
 */
package ru.elmenia.medcabinet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.elmenia.medcabinet.R;

public final class ItemPlaceholderBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final AppCompatImageView ivPlaceHolderImage;

  /**
   * Declared as a plain TextView, so the layout only has to supply some TextView or subclass for
   * this id.
   */
  @NonNull
  public final TextView tvPlaceholderMessage;

  private ItemPlaceholderBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull AppCompatImageView ivPlaceHolderImage, @NonNull TextView tvPlaceholderMessage) {
    this.rootView = rootView;
    this.ivPlaceHolderImage = ivPlaceHolderImage;
    this.tvPlaceholderMessage = tvPlaceholderMessage;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPlaceholderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPlaceholderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false so the returned view is the LinearLayoutCompat that bind expects. A
    // non-null parent is required when attachToParent is true, since addView is then called on it.
    View root = inflater.inflate(R.layout.item_placeholder, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPlaceholderBinding bind(@NonNull View rootView) {
    // On the first missing child view, break out and report its resource id.
    int id;
    missingId: {
      // The image is checked first; if neither child exists, the exception names
      // ivPlaceHolderImage.
      id = R.id.ivPlaceHolderImage;
      AppCompatImageView ivPlaceHolderImage = ViewBindings.findChildViewById(rootView, id);
      if (ivPlaceHolderImage == null) {
        break missingId;
      }

      id = R.id.tvPlaceholderMessage;
      TextView tvPlaceholderMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvPlaceholderMessage == null) {
        break missingId;
      }

      // Runs only once both lookups succeed. A root that is not a LinearLayoutCompat throws
      // ClassCastException here.
      return new ItemPlaceholderBinding((LinearLayoutCompat) rootView, ivPlaceHolderImage,
          tvPlaceholderMessage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
