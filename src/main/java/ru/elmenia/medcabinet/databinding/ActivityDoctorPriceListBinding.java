/*
 * Holds the views of the inflated doctor price list layout as typed fields, so callers use fields
 * instead of repeated lookups. Both inflate overloads inflate the layout and pass its root to
 * bind. bind finds each required view by id, wraps the two included sub-layouts in their own
 * bindings and passes everything to the private constructor. bind throws on the first id it cannot
 * find, so every field of a returned instance is set.
 */
package ru.elmenia.medcabinet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.google.android.material.textview.MaterialTextView;

import ru.elmenia.medcabinet.R;

public final class ActivityDoctorPriceListBinding implements ViewBinding {
  /**
   * Root of the inflated layout. It is private and reached only through getRoot, which gives the
   * view to install as the screen's content.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button continueBtn;

  @NonNull
  public final TextInputEditText etSearchQuery;

  @NonNull
  public final AppCompatImageView ivClearSelection;

  @NonNull
  public final LinearLayoutCompat llSelectedInfo;

  @NonNull
  public final RecyclerView pirceList;

  /**
   * A binding for an included sub-layout rather than a raw view, so the views inside it are
   * reached through this object.
   */
  @NonNull
  public final LayoutPlaceholderSearchBinding placeholderSearch;

  @NonNull
  public final LayoutToolbarBinding priceListToolbar;

  @NonNull
  public final TextInputLayout tilSearchQuery;

  @NonNull
  public final TextView totalPrice;

  @NonNull
  public final MaterialTextView tvSelectionInfo;

  /**
   * Private, so instances come only from bind, after each argument has passed its null check.
   */
  private ActivityDoctorPriceListBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button continueBtn, @NonNull TextInputEditText etSearchQuery,
      @NonNull AppCompatImageView ivClearSelection, @NonNull LinearLayoutCompat llSelectedInfo,
      @NonNull RecyclerView pirceList, @NonNull LayoutPlaceholderSearchBinding placeholderSearch,
      @NonNull LayoutToolbarBinding priceListToolbar, @NonNull TextInputLayout tilSearchQuery,
      @NonNull TextView totalPrice, @NonNull MaterialTextView tvSelectionInfo) {
    this.rootView = rootView;
    this.continueBtn = continueBtn;
    this.etSearchQuery = etSearchQuery;
    this.ivClearSelection = ivClearSelection;
    this.llSelectedInfo = llSelectedInfo;
    this.pirceList = pirceList;
    this.placeholderSearch = placeholderSearch;
    this.priceListToolbar = priceListToolbar;
    this.tilSearchQuery = tilSearchQuery;
    this.totalPrice = totalPrice;
    this.tvSelectionInfo = tvSelectionInfo;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDoctorPriceListBinding inflate(@NonNull LayoutInflater inflater) {
    // Form with no parent: the root gets no layout params from a parent and is not attached to
    // anything.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDoctorPriceListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False is always passed, so the inflater never attaches the root itself. A parent, when one
    // is given, still supplies the root's layout params, and attaching is done below by hand.
    View root = inflater.inflate(R.layout.activity_doctor_price_list, parent, false);
    // When attachToParent is true, parent must be non-null, or addView cannot be called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDoctorPriceListBinding bind(@NonNull View rootView) {
    // Holds the id being checked, so that after a break the error names exactly the view that was
    // missing.
    int id;
    // Each lookup breaks out of this block at the first missing view, and reaching its end means
    // every view was found. For example, if continueBtn is found but etSearchQuery is absent, id
    // is R.id.etSearchQuery when the break happens, and the exception names that id.
    missingId: {
      id = R.id.continueBtn;
      Button continueBtn = ViewBindings.findChildViewById(rootView, id);
      if (continueBtn == null) {
        break missingId;
      }

      id = R.id.etSearchQuery;
      TextInputEditText etSearchQuery = ViewBindings.findChildViewById(rootView, id);
      if (etSearchQuery == null) {
        break missingId;
      }

      id = R.id.ivClearSelection;
      AppCompatImageView ivClearSelection = ViewBindings.findChildViewById(rootView, id);
      if (ivClearSelection == null) {
        break missingId;
      }

      id = R.id.llSelectedInfo;
      LinearLayoutCompat llSelectedInfo = ViewBindings.findChildViewById(rootView, id);
      if (llSelectedInfo == null) {
        break missingId;
      }

      id = R.id.pirceList;
      RecyclerView pirceList = ViewBindings.findChildViewById(rootView, id);
      if (pirceList == null) {
        break missingId;
      }

      id = R.id.placeholderSearch;
      View placeholderSearch = ViewBindings.findChildViewById(rootView, id);
      if (placeholderSearch == null) {
        break missingId;
      }
      // The nested binding is built only after the null check, so the included layout's bind
      // always receives a real view.
      LayoutPlaceholderSearchBinding binding_placeholderSearch = LayoutPlaceholderSearchBinding.bind(placeholderSearch);

      id = R.id.priceListToolbar;
      View priceListToolbar = ViewBindings.findChildViewById(rootView, id);
      if (priceListToolbar == null) {
        break missingId;
      }
      LayoutToolbarBinding binding_priceListToolbar = LayoutToolbarBinding.bind(priceListToolbar);

      id = R.id.tilSearchQuery;
      TextInputLayout tilSearchQuery = ViewBindings.findChildViewById(rootView, id);
      if (tilSearchQuery == null) {
        break missingId;
      }

      id = R.id.totalPrice;
      TextView totalPrice = ViewBindings.findChildViewById(rootView, id);
      if (totalPrice == null) {
        break missingId;
      }

      id = R.id.tvSelectionInfo;
      MaterialTextView tvSelectionInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvSelectionInfo == null) {
        break missingId;
      }

      // The cast requires the layout's root element to be a ConstraintLayout; any other root type
      // fails here with a ClassCastException.
      return new ActivityDoctorPriceListBinding((ConstraintLayout) rootView, continueBtn,
          etSearchQuery, ivClearSelection, llSelectedInfo, pirceList, binding_placeholderSearch,
          binding_priceListToolbar, tilSearchQuery, totalPrice, tvSelectionInfo);
    }
    // getResourceName turns the numeric id into its readable package:type/entry name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
