/*
 * View binding for the activity_all_list layout: a recycler, a search field with its
 * TextInputLayout, and nested bindings for a search placeholder include and a toolbar include.
 * inflate builds the tree and passes its root to bind. bind looks the views up in field order and
 * wraps each include in its own binding class as soon as the include is found. It either returns a
 * complete binding or throws, so no field is null.
 */
package ru.elmenia.medcabinet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import ru.elmenia.medcabinet.R;

public final class ActivityAllListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView allListRecycler;

  @NonNull
  public final TextInputEditText etSearchQuery;

  /**
   * A nested binding for an included layout rather than a view; its views are reached through this
   * object.
   */
  @NonNull
  public final LayoutPlaceholderSearchBinding placeholder;

  @NonNull
  public final TextInputLayout tilSearchQuery;

  @NonNull
  public final LayoutToolbarBinding toolbarLayout;

  private ActivityAllListBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView allListRecycler, @NonNull TextInputEditText etSearchQuery,
      @NonNull LayoutPlaceholderSearchBinding placeholder,
      @NonNull TextInputLayout tilSearchQuery, @NonNull LayoutToolbarBinding toolbarLayout) {
    this.rootView = rootView;
    this.allListRecycler = allListRecycler;
    this.etSearchQuery = etSearchQuery;
    this.placeholder = placeholder;
    this.tilSearchQuery = tilSearchQuery;
    this.toolbarLayout = toolbarLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAllListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAllListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, inflate returns this layout's root rather than parent; the manual
    // addView below then needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.activity_all_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAllListBinding bind(@NonNull View rootView) {
    // A failed lookup leaves the block with the id of the missing view.
    int id;
    // Lookups stop at the first absent view, so the error names only that id even if later views
    // are missing too.
    missingId: {
      id = R.id.allListRecycler;
      RecyclerView allListRecycler = ViewBindings.findChildViewById(rootView, id);
      if (allListRecycler == null) {
        break missingId;
      }

      id = R.id.etSearchQuery;
      TextInputEditText etSearchQuery = ViewBindings.findChildViewById(rootView, id);
      if (etSearchQuery == null) {
        break missingId;
      }

      id = R.id.placeholder;
      // The include is found as a plain View because its root type is decided by the included
      // layout.
      View placeholder = ViewBindings.findChildViewById(rootView, id);
      if (placeholder == null) {
        break missingId;
      }
      // This nested bind runs before tilSearchQuery and toolbarLayout are checked, so any
      // exception it throws surfaces first, even if those later views are also missing.
      LayoutPlaceholderSearchBinding binding_placeholder = LayoutPlaceholderSearchBinding.bind(placeholder);

      id = R.id.tilSearchQuery;
      TextInputLayout tilSearchQuery = ViewBindings.findChildViewById(rootView, id);
      if (tilSearchQuery == null) {
        break missingId;
      }

      id = R.id.toolbarLayout;
      View toolbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (toolbarLayout == null) {
        break missingId;
      }
      LayoutToolbarBinding binding_toolbarLayout = LayoutToolbarBinding.bind(toolbarLayout);

      // The layout root must be a ConstraintLayout or the cast throws ClassCastException;
      // arguments follow the constructor's parameter order.
      return new ActivityAllListBinding((ConstraintLayout) rootView, allListRecycler,
          etSearchQuery, binding_placeholder, tilSearchQuery, binding_toolbarLayout);
    }
    // getResourceName turns the integer id into its full name, such as package:id/allListRecycler,
    // so the message names the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
