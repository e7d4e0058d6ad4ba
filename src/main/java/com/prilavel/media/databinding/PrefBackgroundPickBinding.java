/*
 * Wraps the pref_background_pick layout so callers can reach its background container, its root
 * LinearLayout and its limit description text without repeated lookups. Either inflate overload
 * inflates the layout and hands the root to bind. bind looks up each required child, casts the
 * root and builds the immutable holder. A missing child ends in a NullPointerException naming its
 * resource.
 */
package com.prilavel.media.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.prilavel.media.R;

public final class PrefBackgroundPickBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout backgroundContainer;

  @NonNull
  public final LinearLayout containter;

  @NonNull
  public final TextView maxLimitDescription;

  private PrefBackgroundPickBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout backgroundContainer, @NonNull LinearLayout containter,
      @NonNull TextView maxLimitDescription) {
    this.rootView = rootView;
    this.backgroundContainer = backgroundContainer;
    this.containter = containter;
    this.maxLimitDescription = maxLimitDescription;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PrefBackgroundPickBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a parent and is never
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PrefBackgroundPickBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attach set to false lets the inflater build layout params from it
    // while still returning the layout root. The root is then added by hand, and only when asked.
    View root = inflater.inflate(R.layout.pref_background_pick, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PrefBackgroundPickBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first missing view.
    int id;
    missingId: {
      id = R.id.background_container;
      LinearLayout backgroundContainer = ViewBindings.findChildViewById(rootView, id);
      if (backgroundContainer == null) {
        break missingId;
      }
      // containter is the root itself, so it needs no lookup and sets no ID. A root that is not a
      // LinearLayout throws ClassCastException here instead of the missing-view error.
      LinearLayout containter = (LinearLayout) rootView;

      id = R.id.max_limit_description;
      TextView maxLimitDescription = ViewBindings.findChildViewById(rootView, id);
      if (maxLimitDescription == null) {
        break missingId;
      }

      return new PrefBackgroundPickBinding((LinearLayout) rootView, backgroundContainer,
          containter, maxLimitDescription);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
