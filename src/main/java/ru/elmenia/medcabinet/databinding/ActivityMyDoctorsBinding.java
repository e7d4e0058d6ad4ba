/*
 * Binds the doctors-list layout: a search field with its TextInputLayout, a RecyclerView, and two
 * included layouts, a search placeholder and a toolbar, each wrapped in its own binding. inflate
 * builds R.layout.activity_my_doctors and calls bind. bind checks the children in declaration
 * order and reports the first absent one by its resource name.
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

public final class ActivityMyDoctorsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextInputEditText etSearchQuery;

  @NonNull
  public final RecyclerView listDoctors;

  /**
   * A binding of an included layout rather than a view; in ActivityOnlineServicesBinding the same
   * id placeholder is a TextView, so the type depends on which layout is bound.
   */
  @NonNull
  public final LayoutPlaceholderSearchBinding placeholder;

  @NonNull
  public final TextInputLayout tilSearchQuery;

  @NonNull
  public final LayoutToolbarBinding toolbarLayout;

  private ActivityMyDoctorsBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextInputEditText etSearchQuery, @NonNull RecyclerView listDoctors,
      @NonNull LayoutPlaceholderSearchBinding placeholder,
      @NonNull TextInputLayout tilSearchQuery, @NonNull LayoutToolbarBinding toolbarLayout) {
    this.rootView = rootView;
    this.etSearchQuery = etSearchQuery;
    this.listDoctors = listDoctors;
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
  public static ActivityMyDoctorsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMyDoctorsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; attaching is done by addView below, so the
    // returned root stays the layout's own root. Calling with attachToParent true and a null
    // parent throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.activity_my_doctors, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMyDoctorsBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.etSearchQuery;
      TextInputEditText etSearchQuery = ViewBindings.findChildViewById(rootView, id);
      if (etSearchQuery == null) {
        break missingId;
      }

      id = R.id.listDoctors;
      RecyclerView listDoctors = ViewBindings.findChildViewById(rootView, id);
      if (listDoctors == null) {
        break missingId;
      }

      id = R.id.placeholder;
      // Found as a plain View and handed to LayoutPlaceholderSearchBinding.bind only once it is
      // known to be non-null.
      View placeholder = ViewBindings.findChildViewById(rootView, id);
      if (placeholder == null) {
        break missingId;
      }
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

      // The root is cast rather than looked up, so a root that is not a ConstraintLayout throws
      // ClassCastException here, after all lookups have succeeded.
      return new ActivityMyDoctorsBinding((ConstraintLayout) rootView, etSearchQuery, listDoctors,
          binding_placeholder, tilSearchQuery, binding_toolbarLayout);
    }
    // If both etSearchQuery and listDoctors are missing, only etSearchQuery is named because it is
    // checked first, e.g. "ru.elmenia.medcabinet:id/etSearchQuery".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
