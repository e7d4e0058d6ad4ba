/*
 * Holds direct references to the eleven required views of R.layout.location_attach_layout plus its
 * RelativeLayout root. Both inflate overloads load that layout and pass the root to bind, which
 * looks up each id in a fixed order and builds an instance only when every view is found. A
 * missing view ends binding with a NullPointerException naming that view's resource. A root that
 * is not a RelativeLayout fails its cast with ClassCastException. All fields are final, so a
 * binding never changes after construction.
 */
package com.prilavel.media.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.prilavel.media.R;

public final class LocationAttachLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FrameLayout btnMyLocation;

  @NonNull
  public final FrameLayout btnSearch;

  @NonNull
  public final AppCompatImageView btnSearchImageView;

  @NonNull
  public final FrameLayout btnZoomIn;

  @NonNull
  public final FrameLayout btnZoomOut;

  @NonNull
  public final View hideMapView;

  @NonNull
  public final ImageView ivMapPin;

  @NonNull
  public final FrameLayout mapContainer;

  @NonNull
  public final AppCompatImageView myLocationImageView;

  @NonNull
  public final AppCompatImageView zoomInImageView;

  @NonNull
  public final AppCompatImageView zoomOutImageView;

  /**
   * The constructor is private, so instances come only from bind, which has already checked every
   * argument for null.
   */
  private LocationAttachLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull FrameLayout btnMyLocation, @NonNull FrameLayout btnSearch,
      @NonNull AppCompatImageView btnSearchImageView, @NonNull FrameLayout btnZoomIn,
      @NonNull FrameLayout btnZoomOut, @NonNull View hideMapView, @NonNull ImageView ivMapPin,
      @NonNull FrameLayout mapContainer, @NonNull AppCompatImageView myLocationImageView,
      @NonNull AppCompatImageView zoomInImageView, @NonNull AppCompatImageView zoomOutImageView) {
    this.rootView = rootView;
    this.btnMyLocation = btnMyLocation;
    this.btnSearch = btnSearch;
    this.btnSearchImageView = btnSearchImageView;
    this.btnZoomIn = btnZoomIn;
    this.btnZoomOut = btnZoomOut;
    this.hideMapView = hideMapView;
    this.ivMapPin = ivMapPin;
    this.mapContainer = mapContainer;
    this.myLocationImageView = myLocationImageView;
    this.zoomInImageView = zoomInImageView;
    this.zoomOutImageView = zoomOutImageView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LocationAttachLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LocationAttachLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false lets parent supply layout params during inflation, while attaching is left to
    // the flag below.
    View root = inflater.inflate(R.layout.location_attach_layout, parent, false);
    // A true attachToParent with a null parent throws NullPointerException from addView.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after the root may already be attached, so a missing child still throws even
    // though parent now holds the root.
    return bind(root);
  }

  @NonNull
  public static LocationAttachLayoutBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Lookups run in field order. For example, if btn_search and btn_zoom_in are both absent, the
    // block is left at btn_search and only that id is reported.
    missingId: {
      id = R.id.btn_my_location;
      // findChildViewById searches below rootView and returns null when the id is absent. A view
      // of a different class under this id fails the assignment with ClassCastException.
      FrameLayout btnMyLocation = ViewBindings.findChildViewById(rootView, id);
      if (btnMyLocation == null) {
        break missingId;
      }

      id = R.id.btn_search;
      FrameLayout btnSearch = ViewBindings.findChildViewById(rootView, id);
      if (btnSearch == null) {
        break missingId;
      }

      id = R.id.btn_search_image_view;
      AppCompatImageView btnSearchImageView = ViewBindings.findChildViewById(rootView, id);
      if (btnSearchImageView == null) {
        break missingId;
      }

      id = R.id.btn_zoom_in;
      FrameLayout btnZoomIn = ViewBindings.findChildViewById(rootView, id);
      if (btnZoomIn == null) {
        break missingId;
      }

      id = R.id.btn_zoom_out;
      FrameLayout btnZoomOut = ViewBindings.findChildViewById(rootView, id);
      if (btnZoomOut == null) {
        break missingId;
      }

      id = R.id.hide_map_view;
      View hideMapView = ViewBindings.findChildViewById(rootView, id);
      if (hideMapView == null) {
        break missingId;
      }

      id = R.id.iv_map_pin;
      ImageView ivMapPin = ViewBindings.findChildViewById(rootView, id);
      if (ivMapPin == null) {
        break missingId;
      }

      id = R.id.map_container;
      FrameLayout mapContainer = ViewBindings.findChildViewById(rootView, id);
      if (mapContainer == null) {
        break missingId;
      }

      id = R.id.my_location_image_view;
      AppCompatImageView myLocationImageView = ViewBindings.findChildViewById(rootView, id);
      if (myLocationImageView == null) {
        break missingId;
      }

      id = R.id.zoom_in_image_view;
      AppCompatImageView zoomInImageView = ViewBindings.findChildViewById(rootView, id);
      if (zoomInImageView == null) {
        break missingId;
      }

      id = R.id.zoom_out_image_view;
      AppCompatImageView zoomOutImageView = ViewBindings.findChildViewById(rootView, id);
      if (zoomOutImageView == null) {
        break missingId;
      }

      // The root cast runs only after every lookup succeeds. A layout with every id but a
      // different root type therefore throws ClassCastException, not the missing-view error.
      return new LocationAttachLayoutBinding((RelativeLayout) rootView, btnMyLocation, btnSearch,
          btnSearchImageView, btnZoomIn, btnZoomOut, hideMapView, ivMapPin, mapContainer,
          myLocationImageView, zoomInImageView, zoomOutImageView);
    }
    // This is reached only by break, so id holds the failed lookup. getResourceName turns it into
    // package:type/entry form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
