/*
 * Holds typed references to the eleven child views of the geo_select_city_activity layout and to
 * its ConstraintLayout root, so callers use fields instead of repeated id lookups. Both inflate
 * overloads build the view tree and pass it to bind. A caller that already has an inflated view
 * can call bind directly. bind looks up every child id in a fixed order and builds the instance
 * only after all of them are found. The first id that is not found stops the lookup and raises an
 * exception naming that id, so a partly filled binding is never returned.
 */
package ru.elmenia.medcabinet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textview.MaterialTextView;

import ru.elmenia.medcabinet.R;

public final class GeoSelectCityActivityBinding implements ViewBinding {
  /**
   * The root is private and reached through getRoot, while the child views below are public final
   * fields set once in the constructor.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton cancel;

  @NonNull
  public final AppCompatImageView clear;

  @NonNull
  public final RecyclerView content;

  @NonNull
  public final MaterialTextView empty;

  @NonNull
  public final MaterialTextView regionName;

  @NonNull
  public final EditText search;

  @NonNull
  public final MaterialCardView searchLayout;

  @NonNull
  public final LinearLayout searchTopLayout;

  @NonNull
  public final MaterialCardView selectedRegion;

  @NonNull
  public final FrameLayout selectedRegionLayout;

  @NonNull
  public final MaterialTextView startHint;

  /**
   * Private, so instances come only from bind, after every argument has been found in the
   * hierarchy.
   */
  private GeoSelectCityActivityBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton cancel, @NonNull AppCompatImageView clear,
      @NonNull RecyclerView content, @NonNull MaterialTextView empty,
      @NonNull MaterialTextView regionName, @NonNull EditText search,
      @NonNull MaterialCardView searchLayout, @NonNull LinearLayout searchTopLayout,
      @NonNull MaterialCardView selectedRegion, @NonNull FrameLayout selectedRegionLayout,
      @NonNull MaterialTextView startHint) {
    this.rootView = rootView;
    this.cancel = cancel;
    this.clear = clear;
    this.content = content;
    this.empty = empty;
    this.regionName = regionName;
    this.search = search;
    this.searchLayout = searchLayout;
    this.searchTopLayout = searchTopLayout;
    this.selectedRegion = selectedRegion;
    this.selectedRegionLayout = selectedRegionLayout;
    this.startHint = startHint;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GeoSelectCityActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the layout root gets no layout params from a container and is not
    // attached, so the caller must add the returned root to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GeoSelectCityActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the layout root can get layout params suited to it. Attachment
    // is always false here and done by the next step, so the inflater returns the layout root
    // rather than the parent.
    View root = inflater.inflate(R.layout.geo_select_city_activity, parent, false);
    // When attachToParent is true, parent must be non-null, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GeoSelectCityActivityBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id for the error message.
    int id;
    // Each step assigns id before searching, so after a break id still holds the id of the missing
    // view. Because the order is fixed, a layout missing both cancel and search produces an error
    // naming cancel.
    missingId: {
      id = R.id.cancel;
      // Searches beneath rootView for this id; a null result means the inflated layout has no such
      // view.
      MaterialButton cancel = ViewBindings.findChildViewById(rootView, id);
      if (cancel == null) {
        break missingId;
      }

      id = R.id.clear;
      AppCompatImageView clear = ViewBindings.findChildViewById(rootView, id);
      if (clear == null) {
        break missingId;
      }

      id = R.id.content;
      RecyclerView content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.empty;
      MaterialTextView empty = ViewBindings.findChildViewById(rootView, id);
      if (empty == null) {
        break missingId;
      }

      id = R.id.regionName;
      MaterialTextView regionName = ViewBindings.findChildViewById(rootView, id);
      if (regionName == null) {
        break missingId;
      }

      id = R.id.search;
      EditText search = ViewBindings.findChildViewById(rootView, id);
      if (search == null) {
        break missingId;
      }

      id = R.id.searchLayout;
      MaterialCardView searchLayout = ViewBindings.findChildViewById(rootView, id);
      if (searchLayout == null) {
        break missingId;
      }

      id = R.id.searchTopLayout;
      LinearLayout searchTopLayout = ViewBindings.findChildViewById(rootView, id);
      if (searchTopLayout == null) {
        break missingId;
      }

      id = R.id.selectedRegion;
      MaterialCardView selectedRegion = ViewBindings.findChildViewById(rootView, id);
      if (selectedRegion == null) {
        break missingId;
      }

      id = R.id.selectedRegionLayout;
      FrameLayout selectedRegionLayout = ViewBindings.findChildViewById(rootView, id);
      if (selectedRegionLayout == null) {
        break missingId;
      }

      id = R.id.startHint;
      MaterialTextView startHint = ViewBindings.findChildViewById(rootView, id);
      if (startHint == null) {
        break missingId;
      }

      // Reached only when all eleven lookups succeed. The cast needs rootView to be a
      // ConstraintLayout; any other root type throws ClassCastException.
      return new GeoSelectCityActivityBinding((ConstraintLayout) rootView, cancel, clear, content,
          empty, regionName, search, searchLayout, searchTopLayout, selectedRegion,
          selectedRegionLayout, startHint);
    }
    // getResourceName turns the numeric id into its full resource name, so a missing search field
    // gives a message ending in id/search.
    String missingId = rootView.getResources().getResourceName(id);
    // The method throws rather than returning null, so callers can rely on every field of a
    // returned binding being non-null.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
