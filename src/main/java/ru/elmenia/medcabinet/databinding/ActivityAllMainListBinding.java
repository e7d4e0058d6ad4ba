/*
 * Holds typed references to the views of the activity_all_main_list layout, whose root is a
 * CoordinatorLayout. Callers can inflate the layout with either inflate method, both of which end
 * in bind, or call bind on a tree that is already inflated. bind looks up every required child id
 * in a fixed order and throws a NullPointerException naming the first id it cannot find. Five of
 * the children are included layouts, and they are held as their own binding objects. Once built,
 * the instance only hands out the references passed to its constructor and keeps no other state.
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
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.google.android.material.textview.MaterialTextView;

import ru.elmenia.medcabinet.R;

/**
 * Implements ViewBinding so that getRoot supplies the root view. Every public field is final and
 * is set once by the private constructor, so each reference stays pointed at the view found during
 * bind for the life of the object.
 */
public final class ActivityAllMainListBinding implements ViewBinding {
  /**
   * Private and exposed only through getRoot, which returns it as a CoordinatorLayout.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final RecyclerView allListRecycler;

  /**
   * Holds a binding object, not a view: bind finds the included layout's root view and wraps it
   * with BottomSheetMapFilialsBinding.bind.
   */
  @NonNull
  public final BottomSheetMapFilialsBinding bottomSheetLayout;

  @NonNull
  public final TextView datePeriod;

  @NonNull
  public final TextInputEditText etSearchQuery;

  @NonNull
  public final TextView filialAddressTxt;

  @NonNull
  public final TextView filialNameTxt;

  @NonNull
  public final AppCompatImageView fillialRemove;

  @NonNull
  public final MaterialCardView geoSortLayout;

  @NonNull
  public final MaterialTextView geoSortName;

  @NonNull
  public final MaterialTextView geoSortTitle;

  @NonNull
  public final AppCompatImageView imageView13;

  @NonNull
  public final LinearLayout mapChangeModeLayout;

  /**
   * Same pattern as bottomSheetLayout. mapLayout, placeholder, placeholderEmptyList and
   * toolbarLayout are the other fields typed as bindings rather than views.
   */
  @NonNull
  public final ActivityClinicsMapBinding mapLayout;

  @NonNull
  public final LayoutPlaceholderSearchBinding placeholder;

  @NonNull
  public final ItemPlaceholderBinding placeholderEmptyList;

  @NonNull
  public final MaterialTextView regionName;

  @NonNull
  public final MaterialTextView regionNameMap;

  @NonNull
  public final AppCompatImageView selectDateImage;

  @NonNull
  public final ConstraintLayout selectDateLayout;

  @NonNull
  public final AppCompatImageView selectDateRemove;

  @NonNull
  public final TextView selectDateTxt;

  @NonNull
  public final TextView selectFilialTxt;

  @NonNull
  public final ConstraintLayout selectFilialView;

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
  public final TextView timePeriod;

  @NonNull
  public final LayoutToolbarBinding toolbarLayout;

  /**
   * Private, so instances come only from bind. It just stores each argument and relies on bind
   * having already checked that none is null.
   */
  private ActivityAllMainListBinding(@NonNull CoordinatorLayout rootView,
      @NonNull RecyclerView allListRecycler, @NonNull BottomSheetMapFilialsBinding bottomSheetLayout,
      @NonNull TextView datePeriod, @NonNull TextInputEditText etSearchQuery,
      @NonNull TextView filialAddressTxt, @NonNull TextView filialNameTxt,
      @NonNull AppCompatImageView fillialRemove, @NonNull MaterialCardView geoSortLayout,
      @NonNull MaterialTextView geoSortName, @NonNull MaterialTextView geoSortTitle,
      @NonNull AppCompatImageView imageView13, @NonNull LinearLayout mapChangeModeLayout,
      @NonNull ActivityClinicsMapBinding mapLayout, @NonNull LayoutPlaceholderSearchBinding placeholder,
      @NonNull ItemPlaceholderBinding placeholderEmptyList, @NonNull MaterialTextView regionName,
      @NonNull MaterialTextView regionNameMap, @NonNull AppCompatImageView selectDateImage,
      @NonNull ConstraintLayout selectDateLayout, @NonNull AppCompatImageView selectDateRemove,
      @NonNull TextView selectDateTxt, @NonNull TextView selectFilialTxt,
      @NonNull ConstraintLayout selectFilialView, @NonNull MaterialCardView selectedRegion,
      @NonNull FrameLayout selectedRegionLayout, @NonNull MaterialCardView selectedRegionMap,
      @NonNull LinearLayout selectedRegionMapLayout,
      @NonNull MaterialCardView showListModeLayout, @NonNull TextView showListModeText,
      @NonNull MaterialCardView showOnMapModeLayout, @NonNull TextView showOnMapModeText,
      @NonNull TextInputLayout tilSearchQuery, @NonNull TextView timePeriod,
      @NonNull LayoutToolbarBinding toolbarLayout) {
    this.rootView = rootView;
    this.allListRecycler = allListRecycler;
    this.bottomSheetLayout = bottomSheetLayout;
    this.datePeriod = datePeriod;
    this.etSearchQuery = etSearchQuery;
    this.filialAddressTxt = filialAddressTxt;
    this.filialNameTxt = filialNameTxt;
    this.fillialRemove = fillialRemove;
    this.geoSortLayout = geoSortLayout;
    this.geoSortName = geoSortName;
    this.geoSortTitle = geoSortTitle;
    this.imageView13 = imageView13;
    this.mapChangeModeLayout = mapChangeModeLayout;
    this.mapLayout = mapLayout;
    this.placeholder = placeholder;
    this.placeholderEmptyList = placeholderEmptyList;
    this.regionName = regionName;
    this.regionNameMap = regionNameMap;
    this.selectDateImage = selectDateImage;
    this.selectDateLayout = selectDateLayout;
    this.selectDateRemove = selectDateRemove;
    this.selectDateTxt = selectDateTxt;
    this.selectFilialTxt = selectFilialTxt;
    this.selectFilialView = selectFilialView;
    this.selectedRegion = selectedRegion;
    this.selectedRegionLayout = selectedRegionLayout;
    this.selectedRegionMap = selectedRegionMap;
    this.selectedRegionMapLayout = selectedRegionMapLayout;
    this.showListModeLayout = showListModeLayout;
    this.showListModeText = showListModeText;
    this.showOnMapModeLayout = showOnMapModeLayout;
    this.showOnMapModeText = showOnMapModeText;
    this.tilSearchQuery = tilSearchQuery;
    this.timePeriod = timePeriod;
    this.toolbarLayout = toolbarLayout;
  }

  /**
   * Returns the same root that bind received, already cast, so callers get a CoordinatorLayout
   * without a cast of their own.
   */
  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attachment, so the root gets no layout params from a container.
   */
  @NonNull
  public static ActivityAllMainListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null because the view is then added with
   * parent.addView. When it is false, any parent given only supplies layout params for the
   * inflated root.
   */
  @NonNull
  public static ActivityAllMainListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false so the inflater returns the layout's own root rather than the parent.
    // Attaching is done by hand below, so bind receives the layout root in both cases.
    View root = inflater.inflate(R.layout.activity_all_main_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // If bind throws because a view is missing, a root attached above has already been added to
    // parent.
    return bind(root);
  }

  /**
   * Builds the binding over a view tree that already exists. rootView must be a CoordinatorLayout
   * with every listed id among its descendants.
   */
  @NonNull
  public static ActivityAllMainListBinding bind(@NonNull View rootView) {
    // Looks up each required child view in turn; the first missing one ends the search.
    int id;
    // The labelled block lets every failed lookup jump to the shared error code after it. id is
    // assigned before each lookup, so on a break it holds exactly the id that was missing. The
    // only normal exit is the return at the end of the block.
    missingId: {
      id = R.id.allListRecycler;
      // findChildViewById is generic, so the result is cast to RecyclerView on assignment. A view
      // with this id but a different class throws ClassCastException here instead of being
      // reported as missing.
      RecyclerView allListRecycler = ViewBindings.findChildViewById(rootView, id);
      if (allListRecycler == null) {
        break missingId;
      }

      id = R.id.bottomSheetLayout;
      // Typed as a plain View because only the included layout's root is needed here; its contents
      // are reached through the binding built from it next.
      View bottomSheetLayout = ViewBindings.findChildViewById(rootView, id);
      if (bottomSheetLayout == null) {
        break missingId;
      }
      // The nested bind runs at once, before the remaining lookups, so the value passed to the
      // constructor is the wrapper and not the view.
      BottomSheetMapFilialsBinding bindingBottomSheetLayout = BottomSheetMapFilialsBinding.bind(bottomSheetLayout);

      id = R.id.datePeriod;
      TextView datePeriod = ViewBindings.findChildViewById(rootView, id);
      if (datePeriod == null) {
        break missingId;
      }

      id = R.id.etSearchQuery;
      TextInputEditText etSearchQuery = ViewBindings.findChildViewById(rootView, id);
      if (etSearchQuery == null) {
        break missingId;
      }

      id = R.id.filialAddressTxt;
      TextView filialAddressTxt = ViewBindings.findChildViewById(rootView, id);
      if (filialAddressTxt == null) {
        break missingId;
      }

      id = R.id.filialNameTxt;
      TextView filialNameTxt = ViewBindings.findChildViewById(rootView, id);
      if (filialNameTxt == null) {
        break missingId;
      }

      id = R.id.fillialRemove;
      AppCompatImageView fillialRemove = ViewBindings.findChildViewById(rootView, id);
      if (fillialRemove == null) {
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

      id = R.id.imageView13;
      AppCompatImageView imageView13 = ViewBindings.findChildViewById(rootView, id);
      if (imageView13 == null) {
        break missingId;
      }

      id = R.id.mapChangeModeLayout;
      LinearLayout mapChangeModeLayout = ViewBindings.findChildViewById(rootView, id);
      if (mapChangeModeLayout == null) {
        break missingId;
      }

      // mapLayout, placeholder, placeholderEmptyList and toolbarLayout follow the same
      // find-then-wrap steps as bottomSheetLayout.
      id = R.id.mapLayout;
      View mapLayout = ViewBindings.findChildViewById(rootView, id);
      if (mapLayout == null) {
        break missingId;
      }
      ActivityClinicsMapBinding bindingMapLayout = ActivityClinicsMapBinding.bind(mapLayout);

      id = R.id.placeholder;
      View placeholder = ViewBindings.findChildViewById(rootView, id);
      if (placeholder == null) {
        break missingId;
      }
      LayoutPlaceholderSearchBinding bindingPlaceholder = LayoutPlaceholderSearchBinding.bind(placeholder);

      id = R.id.placeholderEmptyList;
      View placeholderEmptyList = ViewBindings.findChildViewById(rootView, id);
      if (placeholderEmptyList == null) {
        break missingId;
      }
      ItemPlaceholderBinding bindingPlaceholderEmptyList = ItemPlaceholderBinding.bind(placeholderEmptyList);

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

      id = R.id.selectDateImage;
      AppCompatImageView selectDateImage = ViewBindings.findChildViewById(rootView, id);
      if (selectDateImage == null) {
        break missingId;
      }

      id = R.id.selectDateLayout;
      ConstraintLayout selectDateLayout = ViewBindings.findChildViewById(rootView, id);
      if (selectDateLayout == null) {
        break missingId;
      }

      id = R.id.selectDateRemove;
      AppCompatImageView selectDateRemove = ViewBindings.findChildViewById(rootView, id);
      if (selectDateRemove == null) {
        break missingId;
      }

      id = R.id.selectDateTxt;
      TextView selectDateTxt = ViewBindings.findChildViewById(rootView, id);
      if (selectDateTxt == null) {
        break missingId;
      }

      id = R.id.selectFilialTxt;
      TextView selectFilialTxt = ViewBindings.findChildViewById(rootView, id);
      if (selectFilialTxt == null) {
        break missingId;
      }

      id = R.id.selectFilialView;
      ConstraintLayout selectFilialView = ViewBindings.findChildViewById(rootView, id);
      if (selectFilialView == null) {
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

      id = R.id.timePeriod;
      TextView timePeriod = ViewBindings.findChildViewById(rootView, id);
      if (timePeriod == null) {
        break missingId;
      }

      id = R.id.toolbarLayout;
      View toolbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (toolbarLayout == null) {
        break missingId;
      }
      // toolbarLayout is the last lookup, so reaching the return below means every required view
      // was found.
      LayoutToolbarBinding bindingToolbarLayout = LayoutToolbarBinding.bind(toolbarLayout);

      // The cast to CoordinatorLayout runs only after all lookups succeed, so a root of another
      // type fails with ClassCastException rather than with the missing-id message. The arguments
      // follow the constructor's order, with the five binding objects in place of the included
      // views.
      return new ActivityAllMainListBinding((CoordinatorLayout) rootView, allListRecycler,
          bindingBottomSheetLayout, datePeriod, etSearchQuery, filialAddressTxt, filialNameTxt,
          fillialRemove, geoSortLayout, geoSortName, geoSortTitle, imageView13, mapChangeModeLayout,
          bindingMapLayout, bindingPlaceholder, bindingPlaceholderEmptyList, regionName,
          regionNameMap, selectDateImage, selectDateLayout, selectDateRemove, selectDateTxt,
          selectFilialTxt, selectFilialView, selectedRegion, selectedRegionLayout,
          selectedRegionMap, selectedRegionMapLayout, showListModeLayout, showListModeText,
          showOnMapModeLayout, showOnMapModeText, tilSearchQuery, timePeriod, bindingToolbarLayout);
    }
    // getResourceName turns the numeric id into its full resource name. Example: if the tree has
    // allListRecycler and bottomSheetLayout but no datePeriod, the break leaves id at the
    // datePeriod id, and the message ends in id/datePeriod; views listed after it are never
    // checked.
    String missingId = rootView.getResources().getResourceName(id);
    // Only the earliest missing id in lookup order is reported, so a layout lacking several views
    // shows them one at a time as each is added.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
