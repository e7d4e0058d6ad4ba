/*
 * Gives typed access to the activity_clinics_map layout: a Yandex MapKit MapView and three
 * MaterialCardView views under a ConstraintLayout root. inflate creates the layout and passes its
 * root to bind. bind looks up the four views in order and returns a binding only when all of them
 * exist; otherwise it throws a NullPointerException naming the first missing id.
 */
package ru.elmenia.medcabinet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.yandex.mapkit.mapview.MapView;

import ru.elmenia.medcabinet.R;

public final class ActivityClinicsMapBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Holds the MapKit view as found; this class only looks it up and does no map setup of its own.
   */
  @NonNull
  public final MapView map;

  @NonNull
  public final MaterialCardView position;

  @NonNull
  public final MaterialCardView zoomIn;

  @NonNull
  public final MaterialCardView zoomOut;

  private ActivityClinicsMapBinding(@NonNull ConstraintLayout rootView, @NonNull MapView map,
      @NonNull MaterialCardView position, @NonNull MaterialCardView zoomIn,
      @NonNull MaterialCardView zoomOut) {
    this.rootView = rootView;
    this.map = map;
    this.position = position;
    this.zoomIn = zoomIn;
    this.zoomOut = zoomOut;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityClinicsMapBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityClinicsMapBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so inflate returns the layout root, not the parent; attaching is
    // done by hand, so parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_clinics_map, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityClinicsMapBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.map;
      // findChildViewById searches only below rootView and returns null on no match; a view with
      // this id but of another type throws ClassCastException here.
      MapView map = ViewBindings.findChildViewById(rootView, id);
      if (map == null) {
        break missingId;
      }

      id = R.id.position;
      MaterialCardView position = ViewBindings.findChildViewById(rootView, id);
      if (position == null) {
        break missingId;
      }

      id = R.id.zoomIn;
      MaterialCardView zoomIn = ViewBindings.findChildViewById(rootView, id);
      if (zoomIn == null) {
        break missingId;
      }

      id = R.id.zoomOut;
      MaterialCardView zoomOut = ViewBindings.findChildViewById(rootView, id);
      if (zoomOut == null) {
        break missingId;
      }

      // position, zoomIn and zoomOut share one type, so their order here must match the
      // constructor parameters; a swap would compile and bind the wrong card.
      return new ActivityClinicsMapBinding((ConstraintLayout) rootView, map, position, zoomIn,
          zoomOut);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
