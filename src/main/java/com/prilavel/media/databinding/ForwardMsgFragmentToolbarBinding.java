/*
 * Binds R.layout.forward_msg_fragment_toolbar, a LinearLayout root holding two ImageViews, an
 * inner LinearLayout, an EditText and a RelativeLayout. Both inflate overloads build the layout
 * and delegate to bind, which finds the five children in field order and throws on the first one
 * absent. Callers then reach the views through the final public fields, and getRoot gives the view
 * to add to the hierarchy.
 */
package com.prilavel.media.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.prilavel.media.R;

public final class ForwardMsgFragmentToolbarBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView btnClear;

  @NonNull
  public final ImageView btnSearch;

  @NonNull
  public final LinearLayout buttonsContainer;

  /**
   * The binding only references this EditText; listeners, text and focus handling are up to the
   * caller.
   */
  @NonNull
  public final EditText searchEditText;

  @NonNull
  public final RelativeLayout searchView;

  private ForwardMsgFragmentToolbarBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView btnClear, @NonNull ImageView btnSearch,
      @NonNull LinearLayout buttonsContainer, @NonNull EditText searchEditText,
      @NonNull RelativeLayout searchView) {
    this.rootView = rootView;
    this.btnClear = btnClear;
    this.btnSearch = btnSearch;
    this.buttonsContainer = buttonsContainer;
    this.searchEditText = searchEditText;
    this.searchView = searchView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ForwardMsgFragmentToolbarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ForwardMsgFragmentToolbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the result is the toolbar root and not the parent. When
    // attachToParent is true, a non-null parent is required.
    View root = inflater.inflate(R.layout.forward_msg_fragment_toolbar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ForwardMsgFragmentToolbarBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    // The ids mix camelCase (btnClear, btnSearch, buttonsContainer) with snake_case
    // (search_edit_text, search_view). Lookup is by exact id, so each must match the layout
    // resource as written.
    missingId: {
      id = R.id.btnClear;
      ImageView btnClear = ViewBindings.findChildViewById(rootView, id);
      if (btnClear == null) {
        break missingId;
      }

      id = R.id.btnSearch;
      ImageView btnSearch = ViewBindings.findChildViewById(rootView, id);
      if (btnSearch == null) {
        break missingId;
      }

      id = R.id.buttonsContainer;
      LinearLayout buttonsContainer = ViewBindings.findChildViewById(rootView, id);
      if (buttonsContainer == null) {
        break missingId;
      }

      id = R.id.search_edit_text;
      EditText searchEditText = ViewBindings.findChildViewById(rootView, id);
      if (searchEditText == null) {
        break missingId;
      }

      id = R.id.search_view;
      RelativeLayout searchView = ViewBindings.findChildViewById(rootView, id);
      if (searchView == null) {
        break missingId;
      }

      // This is built only after all five children were found; the root is cast to LinearLayout to
      // match getRoot's return type.
      return new ForwardMsgFragmentToolbarBinding((LinearLayout) rootView, btnClear, btnSearch,
          buttonsContainer, searchEditText, searchView);
    }
    // For example, if btnSearch is absent, id is R.id.btnSearch and the last three lookups never
    // run.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
