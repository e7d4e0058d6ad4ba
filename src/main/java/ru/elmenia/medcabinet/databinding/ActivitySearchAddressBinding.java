/*
 * Gives typed access to the views of the activity_search_address layout. inflate builds the view
 * tree and hands it to bind, which looks up each required id in turn and constructs the binding
 * only if all of them are found. The included toolbar is wrapped in a LayoutToolbarBinding, while
 * the other fields are plain views.
 */
package ru.elmenia.medcabinet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import ru.elmenia.medcabinet.R;

public final class ActivitySearchAddressBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextInputEditText etSearchQuery;

  @NonNull
  public final RecyclerView listAddress;

  @NonNull
  public final TextView placeholder;

  @NonNull
  public final TextInputLayout tilSearchQuery;

  /**
   * A nested binding built from the view with id toolbarLayout; the toolbar's own views are
   * reached as its fields.
   */
  @NonNull
  public final LayoutToolbarBinding toolbarLayout;

  /**
   * Called only from bind, after every argument has passed its null check, so no field is ever
   * null.
   */
  private ActivitySearchAddressBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextInputEditText etSearchQuery, @NonNull RecyclerView listAddress,
      @NonNull TextView placeholder, @NonNull TextInputLayout tilSearchQuery,
      @NonNull LayoutToolbarBinding toolbarLayout) {
    this.rootView = rootView;
    this.etSearchQuery = etSearchQuery;
    this.listAddress = listAddress;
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
  public static ActivitySearchAddressBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent must be non-null when attachToParent is true, because addView is then called on it.
   */
  @NonNull
  public static ActivitySearchAddressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_search_address, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be the layout's ConstraintLayout root, because the cast in the return fails with
   * ClassCastException for any other root type.
   */
  @NonNull
  public static ActivitySearchAddressBinding bind(@NonNull View rootView) {
    // Any missing view breaks out of the block; id then holds the id that was not found.
    int id;
    missingId: {
      id = R.id.etSearchQuery;
      TextInputEditText etSearchQuery = ViewBindings.findChildViewById(rootView, id);
      if (etSearchQuery == null) {
        break missingId;
      }

      id = R.id.listAddress;
      RecyclerView listAddress = ViewBindings.findChildViewById(rootView, id);
      if (listAddress == null) {
        break missingId;
      }

      // For example, if etSearchQuery and listAddress exist but placeholder does not, id stays
      // R.id.placeholder and the break skips the remaining lookups. The exception then names
      // placeholder.
      id = R.id.placeholder;
      TextView placeholder = ViewBindings.findChildViewById(rootView, id);
      if (placeholder == null) {
        break missingId;
      }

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

      return new ActivitySearchAddressBinding((ConstraintLayout) rootView, etSearchQuery,
          listAddress, placeholder, tilSearchQuery, binding_toolbarLayout);
    }
    // Runs only after a break. id holds the first failed lookup, which is turned into its readable
    // resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
