/*
 * Connects the views of the activity_schedule_to_doctor layout to typed fields, so callers reach
 * them without looking each one up. Callers can inflate the layout through either inflate method,
 * both of which end in bind, or they can pass an already inflated root straight to bind. bind
 * looks up every id in a fixed order and wraps four included layouts in their own binding objects.
 * Only after that does it call the private constructor, so an instance never exists with a view
 * missing. The first id that is not found stops the lookups and raises a NullPointerException that
 * names that id.
 */
package ru.elmenia.medcabinet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.google.android.material.textview.MaterialTextView;

import ru.elmenia.common.views.layout.ColoredSwipeRefreshLayout;
import ru.elmenia.medcabinet.R;

public final class ActivityScheduleToDoctorBinding implements ViewBinding {
  /**
   * The root of the inflated layout, kept private and exposed through getRoot. bind casts the view
   * it is given to CoordinatorLayout, so a root of any other type fails with ClassCastException.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * This is the binding of an included layout, not a View, and its own views are reached through
   * its fields. bind builds it by passing the view found under R.id.bottomSheetLayout to
   * BottomSheetMapFilialsBinding.bind.
   */
  @NonNull
  public final BottomSheetMapFilialsBinding bottomSheetLayout;

  @NonNull
  public final ConstraintLayout containerCommunication;

  @NonNull
  public final ConstraintLayout containerFilials;

  @NonNull
  public final TextInputEditText etSearchQuery;

  @NonNull
  public final MaterialCardView geoSortLayout;

  @NonNull
  public final MaterialTextView geoSortName;

  @NonNull
  public final MaterialTextView geoSortTitle;

  @NonNull
  public final LinearLayout mapChangeModeLayout;

  /**
   * A nested binding built from the view with id mapLayout, so the views inside it are reached as
   * fields of mapLayout and not from this class.
   */
  @NonNull
  public final ActivityClinicsMapBinding mapLayout;

  @NonNull
  public final NestedScrollView nestedScrollView;

  /**
   * A nested binding made by passing the placeholderSearch view to
   * LayoutPlaceholderSearchBinding.bind.
   */
  @NonNull
  public final LayoutPlaceholderSearchBinding placeholderSearch;

  @NonNull
  public final ColoredSwipeRefreshLayout refreshLayout;

  @NonNull
  public final MaterialTextView regionName;

  @NonNull
  public final MaterialTextView regionNameMap;

  @NonNull
  public final RecyclerView rvCommunication;

  @NonNull
  public final RecyclerView rvFilials;

  @NonNull
  public final MaterialCardView selectedRegion;

  @NonNull
  public final FrameLayout selectedRegionLayout;

  @NonNull
  public final MaterialCardView selectedRegionMap;

  @NonNull
  public final LinearLayout selectedRegionMapLayout;

  @NonNull
  public final MaterialCardView showListModeLayout;

  @NonNull
  public final TextView showListModeText;

  @NonNull
  public final MaterialCardView showOnMapModeLayout;

  @NonNull
  public final TextView showOnMapModeText;

  @NonNull
  public final TextInputLayout tilSearchQuery;

  @NonNull
  public final TextView titleCommunication;

  @NonNull
  public final TextView titleFilials;

  /**
   * The nested binding for the included toolbar, made last in bind because its id is checked last.
   * ActivitySearchAddressBinding holds its toolbar with the same LayoutToolbarBinding type.
   */
  @NonNull
  public final LayoutToolbarBinding toolbarLayout;

  /**
   * The constructor is private, so instances come only from bind, which passes each argument only
   * after its null check. As a result every field is set once and stays non-null for the life of
   * the object.
   */
  private ActivityScheduleToDoctorBinding(@NonNull CoordinatorLayout rootView,
      @NonNull BottomSheetMapFilialsBinding bottomSheetLayout,
      @NonNull ConstraintLayout containerCommunication,
      @NonNull ConstraintLayout containerFilials, @NonNull TextInputEditText etSearchQuery,
      @NonNull MaterialCardView geoSortLayout, @NonNull MaterialTextView geoSortName,
      @NonNull MaterialTextView geoSortTitle, @NonNull LinearLayout mapChangeModeLayout,
      @NonNull ActivityClinicsMapBinding mapLayout, @NonNull NestedScrollView nestedScrollView,
      @NonNull LayoutPlaceholderSearchBinding placeholderSearch,
      @NonNull ColoredSwipeRefreshLayout refreshLayout, @NonNull MaterialTextView regionName,
      @NonNull MaterialTextView regionNameMap, @NonNull RecyclerView rvCommunication,
      @NonNull RecyclerView rvFilials, @NonNull MaterialCardView selectedRegion,
      @NonNull FrameLayout selectedRegionLayout, @NonNull MaterialCardView selectedRegionMap,
      @NonNull LinearLayout selectedRegionMapLayout, @NonNull MaterialCardView showListModeLayout,
      @NonNull TextView showListModeText, @NonNull MaterialCardView showOnMapModeLayout,
      @NonNull TextView showOnMapModeText, @NonNull TextInputLayout tilSearchQuery,
      @NonNull TextView titleCommunication, @NonNull TextView titleFilials,
      @NonNull LayoutToolbarBinding toolbarLayout) {
    this.rootView = rootView;
    this.bottomSheetLayout = bottomSheetLayout;
    this.containerCommunication = containerCommunication;
    this.containerFilials = containerFilials;
    this.etSearchQuery = etSearchQuery;
    this.geoSortLayout = geoSortLayout;
    this.geoSortName = geoSortName;
    this.geoSortTitle = geoSortTitle;
    this.mapChangeModeLayout = mapChangeModeLayout;
    this.mapLayout = mapLayout;
    this.nestedScrollView = nestedScrollView;
    this.placeholderSearch = placeholderSearch;
    this.refreshLayout = refreshLayout;
    this.regionName = regionName;
    this.regionNameMap = regionNameMap;
    this.rvCommunication = rvCommunication;
    this.rvFilials = rvFilials;
    this.selectedRegion = selectedRegion;
    this.selectedRegionLayout = selectedRegionLayout;
    this.selectedRegionMap = selectedRegionMap;
    this.selectedRegionMapLayout = selectedRegionMapLayout;
    this.showListModeLayout = showListModeLayout;
    this.showListModeText = showListModeText;
    this.showOnMapModeLayout = showOnMapModeLayout;
    this.showOnMapModeText = showOnMapModeText;
    this.tilSearchQuery = tilSearchQuery;
    this.titleCommunication = titleCommunication;
    this.titleFilials = titleFilials;
    this.toolbarLayout = toolbarLayout;
  }

  /**
   * Returns the root view that bind received, already cast. This is the view to show or attach,
   * while the typed fields point into its tree.
   */
  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  /**
   * A shortcut that uses no parent and does not attach, so the root gets no layout params from a
   * parent. The caller must add the returned root to a hierarchy itself.
   */
  @NonNull
  public static ActivityScheduleToDoctorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent may be null only when attachToParent is false, because attaching calls parent.addView.
   */
  @NonNull
  public static ActivityScheduleToDoctorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed with attach set to false, so the inflater can build layout params for the
    // root from parent without adding the root to it.
    View root = inflater.inflate(R.layout.activity_schedule_to_doctor, parent, false);
    // Attaching here, after inflation, keeps root as the layout's own root. If the inflater
    // attached it instead, it would return parent, and bind would then receive the wrong view.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs even on a root that is already attached, so a missing id throws after the view has
    // been added to parent.
    return bind(root);
  }

  /**
   * Builds the binding from an existing view tree. The view must be the layout's CoordinatorLayout
   * root, and every listed id must exist below it.
   */
  @NonNull
  public static ActivityScheduleToDoctorBinding bind(@NonNull View rootView) {
    // Any missing view breaks out of the block; id then holds the id that was not found.
    int id;
    // The labelled block acts as a forward jump. A successful pass returns from inside the block,
    // so the code after the block runs only when a lookup has failed.
    missingId: {
      // id is set before each lookup, so that on a break it already names the view that failed.
      // Swapping the assignment and the lookup would report the previous id instead.
      id = R.id.bottomSheetLayout;
      View bottomSheetLayout = ViewBindings.findChildViewById(rootView, id);
      if (bottomSheetLayout == null) {
        break missingId;
      }
      // The included layout's root is wrapped in its own binding before the next lookup, so this
      // class stores the nested binding and not the raw View.
      BottomSheetMapFilialsBinding binding_bottomSheetLayout = BottomSheetMapFilialsBinding.bind(bottomSheetLayout);

      id = R.id.containerCommunication;
      // findChildViewById is generic, so its result is cast to the declared type at this
      // assignment. A view that has this id but is of another class throws ClassCastException here
      // and is not reported as missing.
      ConstraintLayout containerCommunication = ViewBindings.findChildViewById(rootView, id);
      if (containerCommunication == null) {
        break missingId;
      }

      id = R.id.containerFilials;
      ConstraintLayout containerFilials = ViewBindings.findChildViewById(rootView, id);
      if (containerFilials == null) {
        break missingId;
      }

      // For example, if containerCommunication and containerFilials are found but etSearchQuery is
      // not, id still holds R.id.etSearchQuery and the block is left. The message then names
      // etSearchQuery, and later ids such as geoSortLayout are never looked up.
      id = R.id.etSearchQuery;
      TextInputEditText etSearchQuery = ViewBindings.findChildViewById(rootView, id);
      if (etSearchQuery == null) {
        break missingId;
      }

      id = R.id.geoSortLayout;
      MaterialCardView geoSortLayout = ViewBindings.findChildViewById(rootView, id);
      if (geoSortLayout == null) {
        break missingId;
      }

      id = R.id.geoSortName;
      MaterialTextView geoSortName = ViewBindings.findChildViewById(rootView, id);
      if (geoSortName == null) {
        break missingId;
      }

      id = R.id.geoSortTitle;
      MaterialTextView geoSortTitle = ViewBindings.findChildViewById(rootView, id);
      if (geoSortTitle == null) {
        break missingId;
      }

      id = R.id.mapChangeModeLayout;
      LinearLayout mapChangeModeLayout = ViewBindings.findChildViewById(rootView, id);
      if (mapChangeModeLayout == null) {
        break missingId;
      }

      id = R.id.mapLayout;
      View mapLayout = ViewBindings.findChildViewById(rootView, id);
      if (mapLayout == null) {
        break missingId;
      }
      // The map view is wrapped the same way as the bottom sheet, and this happens before
      // nestedScrollView is looked up.
      ActivityClinicsMapBinding binding_mapLayout = ActivityClinicsMapBinding.bind(mapLayout);

      id = R.id.nestedScrollView;
      NestedScrollView nestedScrollView = ViewBindings.findChildViewById(rootView, id);
      if (nestedScrollView == null) {
        break missingId;
      }

      id = R.id.placeholderSearch;
      View placeholderSearch = ViewBindings.findChildViewById(rootView, id);
      if (placeholderSearch == null) {
        break missingId;
      }
      // The placeholder view is wrapped in its nested binding as soon as it is found.
      LayoutPlaceholderSearchBinding binding_placeholderSearch = LayoutPlaceholderSearchBinding.bind(placeholderSearch);

      id = R.id.refreshLayout;
      ColoredSwipeRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.regionName;
      MaterialTextView regionName = ViewBindings.findChildViewById(rootView, id);
      if (regionName == null) {
        break missingId;
      }

      id = R.id.regionNameMap;
      MaterialTextView regionNameMap = ViewBindings.findChildViewById(rootView, id);
      if (regionNameMap == null) {
        break missingId;
      }

      id = R.id.rvCommunication;
      RecyclerView rvCommunication = ViewBindings.findChildViewById(rootView, id);
      if (rvCommunication == null) {
        break missingId;
      }

      id = R.id.rvFilials;
      RecyclerView rvFilials = ViewBindings.findChildViewById(rootView, id);
      if (rvFilials == null) {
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

      id = R.id.selectedRegionMap;
      MaterialCardView selectedRegionMap = ViewBindings.findChildViewById(rootView, id);
      if (selectedRegionMap == null) {
        break missingId;
      }

      id = R.id.selectedRegionMapLayout;
      LinearLayout selectedRegionMapLayout = ViewBindings.findChildViewById(rootView, id);
      if (selectedRegionMapLayout == null) {
        break missingId;
      }

      id = R.id.showListModeLayout;
      MaterialCardView showListModeLayout = ViewBindings.findChildViewById(rootView, id);
      if (showListModeLayout == null) {
        break missingId;
      }

      id = R.id.showListModeText;
      TextView showListModeText = ViewBindings.findChildViewById(rootView, id);
      if (showListModeText == null) {
        break missingId;
      }

      id = R.id.showOnMapModeLayout;
      MaterialCardView showOnMapModeLayout = ViewBindings.findChildViewById(rootView, id);
      if (showOnMapModeLayout == null) {
        break missingId;
      }

      id = R.id.showOnMapModeText;
      TextView showOnMapModeText = ViewBindings.findChildViewById(rootView, id);
      if (showOnMapModeText == null) {
        break missingId;
      }

      id = R.id.tilSearchQuery;
      TextInputLayout tilSearchQuery = ViewBindings.findChildViewById(rootView, id);
      if (tilSearchQuery == null) {
        break missingId;
      }

      id = R.id.titleCommunication;
      TextView titleCommunication = ViewBindings.findChildViewById(rootView, id);
      if (titleCommunication == null) {
        break missingId;
      }

      id = R.id.titleFilials;
      TextView titleFilials = ViewBindings.findChildViewById(rootView, id);
      if (titleFilials == null) {
        break missingId;
      }

      id = R.id.toolbarLayout;
      View toolbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (toolbarLayout == null) {
        break missingId;
      }
      // The toolbar is the last lookup, so once it is wrapped here every view has been found.
      LayoutToolbarBinding binding_toolbarLayout = LayoutToolbarBinding.bind(toolbarLayout);

      // Reached only when every lookup has succeeded. The arguments follow the constructor's
      // parameter order, with the four nested bindings passed in place of their raw views.
      return new ActivityScheduleToDoctorBinding((CoordinatorLayout) rootView,
          binding_bottomSheetLayout, containerCommunication, containerFilials, etSearchQuery,
          geoSortLayout, geoSortName, geoSortTitle, mapChangeModeLayout, binding_mapLayout,
          nestedScrollView, binding_placeholderSearch, refreshLayout, regionName, regionNameMap,
          rvCommunication, rvFilials, selectedRegion, selectedRegionLayout, selectedRegionMap,
          selectedRegionMapLayout, showListModeLayout, showListModeText, showOnMapModeLayout,
          showOnMapModeText, tilSearchQuery, titleCommunication, titleFilials, binding_toolbarLayout);
    }
    // getResourceName turns the numeric id into its full package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // For example, if rvFilials is missing, the message is the fixed prefix followed by the
    // package-qualified name that ends in id/rvFilials.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
