/*
 * Wraps the inflated department-list screen layout in an object with one typed, final field per
 * required view, so callers need no repeated id lookups. Both inflate overloads inflate the layout
 * and hand its root to bind. bind looks up each child id in a fixed order and returns an instance
 * only when all of them were found. Otherwise it throws a NullPointerException that names the
 * first missing id. The root view is also exposed as clSpecializationListContent.
 */
package ru.elmenia.medcabinet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Switch;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import ru.elmenia.medcabinet.R;

public final class ActivityDepartmentListNewBinding implements ViewBinding {
  /**
   * Private and reached only through getRoot(); it is the same object as
   * clSpecializationListContent.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Not a child lookup: bind casts the root itself into this field, so this field and getRoot()
   * return one view.
   */
  @NonNull
  public final ConstraintLayout clSpecializationListContent;

  @NonNull
  public final TextInputEditText etSearchQuery;

  @NonNull
  public final Switch onlineRecSwitch;

  /**
   * Holds a nested binding rather than a View; it is built from the child found under
   * R.id.placeholderEmptyList.
   */
  @NonNull
  public final ItemPlaceholderBinding placeholderEmptyList;

  @NonNull
  public final LayoutPlaceholderSearchBinding placeholderSearch;

  @NonNull
  public final RecyclerView rvContentList;

  @NonNull
  public final TextInputLayout tilSearchQuery;

  @NonNull
  public final LayoutToolbarBinding toolbar;

  /**
   * Only bind calls this constructor, and only after every lookup succeeded, so no field is ever
   * null.
   */
  private ActivityDepartmentListNewBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clSpecializationListContent, @NonNull TextInputEditText etSearchQuery,
      @NonNull Switch onlineRecSwitch, @NonNull ItemPlaceholderBinding placeholderEmptyList,
      @NonNull LayoutPlaceholderSearchBinding placeholderSearch,
      @NonNull RecyclerView rvContentList, @NonNull TextInputLayout tilSearchQuery,
      @NonNull LayoutToolbarBinding toolbar) {
    this.rootView = rootView;
    this.clSpecializationListContent = clSpecializationListContent;
    this.etSearchQuery = etSearchQuery;
    this.onlineRecSwitch = onlineRecSwitch;
    this.placeholderEmptyList = placeholderEmptyList;
    this.placeholderSearch = placeholderSearch;
    this.rvContentList = rvContentList;
    this.tilSearchQuery = tilSearchQuery;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDepartmentListNewBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and no attaching, the layout root is returned unattached and its layout
    // params are not resolved against any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDepartmentListNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // This passes false even when attaching, so the inflater returns the layout root itself and
    // not the parent; addView then attaches it. When attachToParent is true, parent must be
    // non-null.
    View root = inflater.inflate(R.layout.activity_department_list_new, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDepartmentListNewBinding bind(@NonNull View rootView) {
    // The first missing required view breaks out with its id for the error below.
    int id;
    missingId: {
      // No lookup is needed because the root is this view; a root that is not a ConstraintLayout
      // fails here with a ClassCastException before any child is checked.
      ConstraintLayout clSpecializationListContent = (ConstraintLayout) rootView;

      // id is set before each lookup, so after a break it still names the view that was not found.
      id = R.id.etSearchQuery;
      TextInputEditText etSearchQuery = ViewBindings.findChildViewById(rootView, id);
      if (etSearchQuery == null) {
        break missingId;
      }

      id = R.id.onlineRecSwitch;
      Switch onlineRecSwitch = ViewBindings.findChildViewById(rootView, id);
      if (onlineRecSwitch == null) {
        break missingId;
      }

      id = R.id.placeholderEmptyList;
      View placeholderEmptyList = ViewBindings.findChildViewById(rootView, id);
      if (placeholderEmptyList == null) {
        break missingId;
      }
      // The nested binding is built only after the null check, so it never receives a null view.
      ItemPlaceholderBinding binding_placeholderEmptyList = ItemPlaceholderBinding.bind(placeholderEmptyList);

      id = R.id.placeholderSearch;
      View placeholderSearch = ViewBindings.findChildViewById(rootView, id);
      if (placeholderSearch == null) {
        break missingId;
      }
      LayoutPlaceholderSearchBinding binding_placeholderSearch = LayoutPlaceholderSearchBinding.bind(placeholderSearch);

      id = R.id.rvContentList;
      RecyclerView rvContentList = ViewBindings.findChildViewById(rootView, id);
      if (rvContentList == null) {
        break missingId;
      }

      id = R.id.tilSearchQuery;
      TextInputLayout tilSearchQuery = ViewBindings.findChildViewById(rootView, id);
      if (tilSearchQuery == null) {
        break missingId;
      }

      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      LayoutToolbarBinding binding_toolbar = LayoutToolbarBinding.bind(toolbar);

      return new ActivityDepartmentListNewBinding((ConstraintLayout) rootView,
          clSpecializationListContent, etSearchQuery, onlineRecSwitch, binding_placeholderEmptyList,
          binding_placeholderSearch, rvContentList, tilSearchQuery, binding_toolbar);
    }
    // Resolves the numeric id to its resource name for the message, e.g. a missing search field is
    // reported by the name of R.id.etSearchQuery.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
