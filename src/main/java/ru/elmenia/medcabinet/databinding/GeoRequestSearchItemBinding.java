/*
 * Binds the geo request search item layout, whose root is a MaterialCardView holding a single text
 * view. bind needs only one child lookup. The card itself is exposed both through getRoot and as
 * the layout_2 field.
 */
package ru.elmenia.medcabinet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textview.MaterialTextView;

import ru.elmenia.medcabinet.R;

public final class GeoRequestSearchItemBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  /**
   * This field refers to the same object as rootView, since bind assigns both from the one root
   * view.
   */
  @NonNull
  public final MaterialCardView layout_2;

  @NonNull
  public final MaterialTextView text;

  private GeoRequestSearchItemBinding(@NonNull MaterialCardView rootView,
      @NonNull MaterialCardView layout_2, @NonNull MaterialTextView text) {
    this.rootView = rootView;
    this.layout_2 = layout_2;
    this.text = text;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static GeoRequestSearchItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GeoRequestSearchItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.geo_request_search_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GeoRequestSearchItemBinding bind(@NonNull View rootView) {
    // The root is taken by a direct cast instead of a child lookup, so it can never be reported as
    // missing. A root that is not a MaterialCardView throws ClassCastException here, before any
    // lookup.
    MaterialCardView layout_2 = (MaterialCardView) rootView;

    int id;
    missingId: {
      id = R.id.text;
      // The text view is the only child that is looked up; if it is absent, the exception below
      // names R.id.text.
      MaterialTextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      // The root is cast again for the rootView field and yields the same object already held in
      // layout_2.
      return new GeoRequestSearchItemBinding((MaterialCardView) rootView, layout_2, text);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
