/*
 * Binds the favorites_activity layout to typed final fields, so callers reach its views without
 * their own id lookups. Either inflate overload builds the view tree and passes it to bind, or a
 * caller hands an existing tree straight to bind. bind resolves each required id in a fixed order.
 * It wraps three included sub-layouts in their own binding types and only then calls the private
 * constructor. The first id that cannot be found stops the work and raises a NullPointerException
 * naming it, so a returned binding has every field set.
 */
package ru.elmenia.medcabinet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import ru.elmenia.medcabinet.R;

public final class FavoritesActivityBinding implements ViewBinding {
  /**
   * The layout's outer view, returned by getRoot. bind casts the given root to ConstraintLayout,
   * so a tree with any other root type fails with a ClassCastException, and only after all lookups
   * have succeeded.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextInputEditText etSearchQuery;

  @NonNull
  public final RecyclerView favorites;

  @NonNull
  public final HorizontalScrollView horizontalScrollView;

  /**
   * Holds the binding of an included layout rather than a plain view, so the inner views are
   * reached through this object. placeholderSearch and toolbar are held the same way.
   */
  @NonNull
  public final ItemPlaceholderBinding placeholderEmptyList;

  @NonNull
  public final LayoutPlaceholderSearchBinding placeholderSearch;

  @NonNull
  public final MaterialCardView searchEntryDepartament;

  @NonNull
  public final TextView searchEntryDepartamentText;

  @NonNull
  public final MaterialCardView searchEntryDoctors;

  @NonNull
  public final TextView searchEntryDoctorsText;

  @NonNull
  public final MaterialCardView searchEntryFilial;

  @NonNull
  public final TextView searchEntryFilialText;

  @NonNull
  public final TextInputLayout tilSearchQuery;

  @NonNull
  public final LayoutToolbarBinding toolbar;

  /**
   * Private, so the only way to get an instance is bind, which has already checked every argument
   * for null before it calls this.
   */
  private FavoritesActivityBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextInputEditText etSearchQuery, @NonNull RecyclerView favorites,
      @NonNull HorizontalScrollView horizontalScrollView,
      @NonNull ItemPlaceholderBinding placeholderEmptyList,
      @NonNull LayoutPlaceholderSearchBinding placeholderSearch,
      @NonNull MaterialCardView searchEntryDepartament,
      @NonNull TextView searchEntryDepartamentText,
      @NonNull MaterialCardView searchEntryDoctors, @NonNull TextView searchEntryDoctorsText,
      @NonNull MaterialCardView searchEntryFilial, @NonNull TextView searchEntryFilialText,
      @NonNull TextInputLayout tilSearchQuery, @NonNull LayoutToolbarBinding toolbar) {
    this.rootView = rootView;
    this.etSearchQuery = etSearchQuery;
    this.favorites = favorites;
    this.horizontalScrollView = horizontalScrollView;
    this.placeholderEmptyList = placeholderEmptyList;
    this.placeholderSearch = placeholderSearch;
    this.searchEntryDepartament = searchEntryDepartament;
    this.searchEntryDepartamentText = searchEntryDepartamentText;
    this.searchEntryDoctors = searchEntryDoctors;
    this.searchEntryDoctorsText = searchEntryDoctorsText;
    this.searchEntryFilial = searchEntryFilial;
    this.searchEntryFilialText = searchEntryFilialText;
    this.tilSearchQuery = tilSearchQuery;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FavoritesActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent. The root therefore gets no layout params from a container and is
    // not attached anywhere, and the caller must place getRoot into a hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FavoritesActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so LayoutInflater returns the layout's own root rather than
    // the parent, and bind needs that root. A non-null parent only supplies layout params for it.
    View root = inflater.inflate(R.layout.favorites_activity, parent, false);
    // Attaching is done by hand afterwards. When attachToParent is true, parent must be non-null,
    // or addView throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FavoritesActivityBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each step stores its id in id before searching. When a result is null, the break leaves this
    // labelled block with id still naming the view that was not found, and the ids after it are
    // never searched.
    missingId: {
      id = R.id.etSearchQuery;
      TextInputEditText etSearchQuery = ViewBindings.findChildViewById(rootView, id);
      if (etSearchQuery == null) {
        break missingId;
      }

      id = R.id.favorites;
      RecyclerView favorites = ViewBindings.findChildViewById(rootView, id);
      if (favorites == null) {
        break missingId;
      }

      id = R.id.horizontalScrollView;
      HorizontalScrollView horizontalScrollView = ViewBindings.findChildViewById(rootView, id);
      if (horizontalScrollView == null) {
        break missingId;
      }

      id = R.id.placeholderEmptyList;
      View placeholderEmptyList = ViewBindings.findChildViewById(rootView, id);
      if (placeholderEmptyList == null) {
        break missingId;
      }
      // The found include root is wrapped in its own binding type before the next id is searched.
      // The same happens below for placeholderSearch and toolbar.
      ItemPlaceholderBinding binding_placeholderEmptyList = ItemPlaceholderBinding.bind(placeholderEmptyList);

      id = R.id.placeholderSearch;
      View placeholderSearch = ViewBindings.findChildViewById(rootView, id);
      if (placeholderSearch == null) {
        break missingId;
      }
      LayoutPlaceholderSearchBinding binding_placeholderSearch = LayoutPlaceholderSearchBinding.bind(placeholderSearch);

      id = R.id.searchEntryDepartament;
      MaterialCardView searchEntryDepartament = ViewBindings.findChildViewById(rootView, id);
      if (searchEntryDepartament == null) {
        break missingId;
      }

      id = R.id.searchEntryDepartamentText;
      TextView searchEntryDepartamentText = ViewBindings.findChildViewById(rootView, id);
      if (searchEntryDepartamentText == null) {
        break missingId;
      }

      id = R.id.searchEntryDoctors;
      MaterialCardView searchEntryDoctors = ViewBindings.findChildViewById(rootView, id);
      if (searchEntryDoctors == null) {
        break missingId;
      }

      id = R.id.searchEntryDoctorsText;
      TextView searchEntryDoctorsText = ViewBindings.findChildViewById(rootView, id);
      if (searchEntryDoctorsText == null) {
        break missingId;
      }

      id = R.id.searchEntryFilial;
      MaterialCardView searchEntryFilial = ViewBindings.findChildViewById(rootView, id);
      if (searchEntryFilial == null) {
        break missingId;
      }

      id = R.id.searchEntryFilialText;
      TextView searchEntryFilialText = ViewBindings.findChildViewById(rootView, id);
      if (searchEntryFilialText == null) {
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

      // Reached only when all thirteen lookups returned non-null. findChildViewById searches at
      // any depth below rootView, so these views need not be direct children of the root.
      return new FavoritesActivityBinding((ConstraintLayout) rootView, etSearchQuery, favorites,
          horizontalScrollView, binding_placeholderEmptyList, binding_placeholderSearch,
          searchEntryDepartament, searchEntryDepartamentText, searchEntryDoctors,
          searchEntryDoctorsText, searchEntryFilial, searchEntryFilialText, tilSearchQuery,
          binding_toolbar);
    }
    // Turns the failed id into its full resource name in package:type/entry form. For example, if
    // etSearchQuery was found but favorites was not, the message ends with the package name
    // followed by :id/favorites.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
