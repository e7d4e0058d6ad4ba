/*
 * Binds the activity_all_select_filial layout: a ConstraintLayout root holding a list, a search
 * field with its container, and two included layouts that are held as binding objects. inflate
 * always ends in bind, which looks up the five required ids in a fixed order and throws a
 * NullPointerException naming the first one absent.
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

/**
 * Follows the same contract as the other bindings: a private constructor and public final
 * references, each set once from bind.
 */
public final class ActivityAllSelectFilialBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView allListRecycler;

  @NonNull
  public final TextInputEditText etSearchQuery;

  @NonNull
  public final LayoutPlaceholderSearchBinding placeholder;

  @NonNull
  public final TextInputLayout tilSearchQuery;

  @NonNull
  public final LayoutToolbarBinding toolbarLayout;

  private ActivityAllSelectFilialBinding(@NonNull ConstraintLayout rootView,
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
  public static ActivityAllSelectFilialBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAllSelectFilialBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated unattached even when attachToParent is true. The root is added to
    // parent afterwards, which needs parent to be non-null.
    View root = inflater.inflate(R.layout.activity_all_select_filial, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAllSelectFilialBinding bind(@NonNull View rootView) {
    // Looks up each required child view in turn; the first missing one ends the search.
    int id;
    // After any break, id still holds the lookup that failed. For example, with no placeholder in
    // the tree, the message ends in id/placeholder, and tilSearchQuery and toolbarLayout are never
    // checked.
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
      View placeholder = ViewBindings.findChildViewById(rootView, id);
      if (placeholder == null) {
        break missingId;
      }
      // placeholder and toolbarLayout are found as plain views and wrapped by their own bind
      // methods; the fields keep the wrappers.
      LayoutPlaceholderSearchBinding bindingPlaceholder = LayoutPlaceholderSearchBinding.bind(placeholder);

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
      LayoutToolbarBinding bindingToolbarLayout = LayoutToolbarBinding.bind(toolbarLayout);

      // Reached only when all five lookups succeed. A root that is not a ConstraintLayout fails
      // here with ClassCastException.
      return new ActivityAllSelectFilialBinding((ConstraintLayout) rootView, allListRecycler,
          etSearchQuery, bindingPlaceholder, tilSearchQuery, bindingToolbarLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
