/*
 * Gives typed access to the activity_doctor_list layout: its root ConstraintLayout, twelve
 * required children, and three included sublayouts wrapped in nested bindings. The inflate
 * overloads create the layout and delegate to bind. bind looks up ids in field order, converts
 * each included view into its nested binding as soon as it is found, and builds the holder only if
 * nothing is missing. On the first gap it throws with that id's resource name.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import ru.elmenia.medcabinet.R;

/**
 * The instance holds no state beyond these references and is fixed after construction.
 */
public final class ActivityDoctorListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView datePeriod;

  /**
   * One of three nested bindings here, along with placeholderEmptyList and placeholderSearch; each
   * exposes its sublayout's views through its own fields.
   */
  @NonNull
  public final LayoutToolbarBinding doctorListToolbar;

  @NonNull
  public final RecyclerView doctorsList;

  @NonNull
  public final TextInputEditText etSearchQuery;

  @NonNull
  public final ItemPlaceholderBinding placeholderEmptyList;

  @NonNull
  public final LayoutPlaceholderSearchBinding placeholderSearch;

  @NonNull
  public final AppCompatImageView selectDateImage;

  /**
   * A second ConstraintLayout inside the tree, distinct from the private root that getRoot
   * returns.
   */
  @NonNull
  public final ConstraintLayout selectDateLayout;

  @NonNull
  public final AppCompatImageView selectDateRemove;

  @NonNull
  public final TextView selectDateTxt;

  @NonNull
  public final TextInputLayout tilSearchQuery;

  @NonNull
  public final TextView timePeriod;

  /**
   * Reached only from bind, after every id is found, so callers may treat every field as non-null.
   */
  private ActivityDoctorListBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView datePeriod, @NonNull LayoutToolbarBinding doctorListToolbar,
      @NonNull RecyclerView doctorsList, @NonNull TextInputEditText etSearchQuery,
      @NonNull ItemPlaceholderBinding placeholderEmptyList,
      @NonNull LayoutPlaceholderSearchBinding placeholderSearch,
      @NonNull AppCompatImageView selectDateImage, @NonNull ConstraintLayout selectDateLayout,
      @NonNull AppCompatImageView selectDateRemove, @NonNull TextView selectDateTxt,
      @NonNull TextInputLayout tilSearchQuery, @NonNull TextView timePeriod) {
    this.rootView = rootView;
    this.datePeriod = datePeriod;
    this.doctorListToolbar = doctorListToolbar;
    this.doctorsList = doctorsList;
    this.etSearchQuery = etSearchQuery;
    this.placeholderEmptyList = placeholderEmptyList;
    this.placeholderSearch = placeholderSearch;
    this.selectDateImage = selectDateImage;
    this.selectDateLayout = selectDateLayout;
    this.selectDateRemove = selectDateRemove;
    this.selectDateTxt = selectDateTxt;
    this.tilSearchQuery = tilSearchQuery;
    this.timePeriod = timePeriod;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDoctorListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDoctorListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false the returned view is the layout root itself, while a given parent
    // still shapes its LayoutParams.
    View root = inflater.inflate(R.layout.activity_doctor_list, parent, false);
    // A caller passing true must also pass a parent; a null parent makes addView throw
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be a ConstraintLayout and must contain all twelve ids among its descendants,
   * each with the declared type; otherwise this throws, either NullPointerException for a missing
   * id or ClassCastException for a wrong type.
   */
  @NonNull
  public static ActivityDoctorListBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view, keeping its id for the error message.
    int id;
    missingId: {
      id = R.id.datePeriod;
      TextView datePeriod = ViewBindings.findChildViewById(rootView, id);
      if (datePeriod == null) {
        break missingId;
      }

      id = R.id.doctorListToolbar;
      // Taken as a plain View, since its inner views are resolved by the nested binding below.
      View doctorListToolbar = ViewBindings.findChildViewById(rootView, id);
      if (doctorListToolbar == null) {
        break missingId;
      }
      // Built before the later lookups, so a problem inside the toolbar sublayout surfaces ahead
      // of any missing view further down.
      LayoutToolbarBinding binding_doctorListToolbar = LayoutToolbarBinding.bind(doctorListToolbar);

      id = R.id.doctorsList;
      RecyclerView doctorsList = ViewBindings.findChildViewById(rootView, id);
      if (doctorsList == null) {
        break missingId;
      }

      id = R.id.etSearchQuery;
      TextInputEditText etSearchQuery = ViewBindings.findChildViewById(rootView, id);
      if (etSearchQuery == null) {
        break missingId;
      }

      id = R.id.placeholderEmptyList;
      View placeholderEmptyList = ViewBindings.findChildViewById(rootView, id);
      if (placeholderEmptyList == null) {
        break missingId;
      }
      ItemPlaceholderBinding binding_placeholderEmptyList = ItemPlaceholderBinding.bind(placeholderEmptyList);

      // Same pattern as the other included layouts: check presence here, then delegate to the
      // nested binding's bind.
      id = R.id.placeholderSearch;
      View placeholderSearch = ViewBindings.findChildViewById(rootView, id);
      if (placeholderSearch == null) {
        break missingId;
      }
      LayoutPlaceholderSearchBinding binding_placeholderSearch = LayoutPlaceholderSearchBinding.bind(placeholderSearch);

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

      // The three nested bindings stand in for their raw views, matching the constructor's
      // parameter order.
      return new ActivityDoctorListBinding((ConstraintLayout) rootView, datePeriod,
          binding_doctorListToolbar, doctorsList, etSearchQuery, binding_placeholderEmptyList,
          binding_placeholderSearch, selectDateImage, selectDateLayout, selectDateRemove,
          selectDateTxt, tilSearchQuery, timePeriod);
    }
    // Only the first absent id in lookup order is named; for example, with both datePeriod and
    // timePeriod missing, the message names datePeriod.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
