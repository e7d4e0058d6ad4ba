/*
 * Maps the views of the activity_search_filials layout onto typed fields: the search field and its
 * TextInputLayout, two MaterialCardView cards with their texts, text views, the list and its
 * placeholder. Either inflate method creates the tree and delegates to bind. bind checks the ids
 * in a fixed order and builds the object only when every one is present. Unlike the other two
 * bindings here, this one holds no nested bindings, and the toolbar is an AppToolbar view stored
 * directly.
 */
package ru.elmenia.medcabinet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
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

import ru.elmenia.common.views.AppToolbar;
import ru.elmenia.medcabinet.R;

public final class ActivitySearchFilialsBinding implements ViewBinding {
  /**
   * The private root, exposed by getRoot. bind casts the incoming view to ConstraintLayout, so
   * only a ConstraintLayout root works.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialCardView cardByAddress;

  @NonNull
  public final MaterialCardView cardByName;

  @NonNull
  public final LinearLayout containerCards;

  @NonNull
  public final ConstraintLayout containerSelectAddress;

  @NonNull
  public final TextInputEditText etSearchQuery;

  /**
   * Looked up by R.id.linearLayout13 like the other views, and just as required: a layout without
   * it makes bind throw.
   */
  @NonNull
  public final LinearLayout linearLayout13;

  @NonNull
  public final RecyclerView listFilials;

  @NonNull
  public final TextView placeholder;

  @NonNull
  public final TextView selectCity;

  @NonNull
  public final TextView selectStreet;

  @NonNull
  public final TextView textByAddress;

  @NonNull
  public final TextView textByName;

  @NonNull
  public final TextInputLayout tilSearchQuery;

  /**
   * The custom toolbar view is looked up and stored as it is, not wrapped in a binding, so the
   * view under this id must be an AppToolbar.
   */
  @NonNull
  public final AppToolbar toolbar;

  /**
   * Only bind calls this, after each view has passed its null check, so every field is set once
   * and is never null.
   */
  private ActivitySearchFilialsBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialCardView cardByAddress, @NonNull MaterialCardView cardByName,
      @NonNull LinearLayout containerCards, @NonNull ConstraintLayout containerSelectAddress,
      @NonNull TextInputEditText etSearchQuery, @NonNull LinearLayout linearLayout13,
      @NonNull RecyclerView listFilials, @NonNull TextView placeholder,
      @NonNull TextView selectCity, @NonNull TextView selectStreet, @NonNull TextView textByAddress,
      @NonNull TextView textByName, @NonNull TextInputLayout tilSearchQuery,
      @NonNull AppToolbar toolbar) {
    this.rootView = rootView;
    this.cardByAddress = cardByAddress;
    this.cardByName = cardByName;
    this.containerCards = containerCards;
    this.containerSelectAddress = containerSelectAddress;
    this.etSearchQuery = etSearchQuery;
    this.linearLayout13 = linearLayout13;
    this.listFilials = listFilials;
    this.placeholder = placeholder;
    this.selectCity = selectCity;
    this.selectStreet = selectStreet;
    this.textByAddress = textByAddress;
    this.textByName = textByName;
    this.tilSearchQuery = tilSearchQuery;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent and without attaching, so the caller must place the returned root.
   */
  @NonNull
  public static ActivitySearchFilialsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent may be null only if attachToParent is false, because attaching calls parent.addView.
   */
  @NonNull
  public static ActivitySearchFilialsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false returns the layout's own root, which bind needs, while
    // parent still supplies the layout params. Attaching is done separately below.
    View root = inflater.inflate(R.layout.activity_search_filials, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up each id below rootView in the order written. The first one that is missing ends the
   * search and is reported, and the ids after it are not checked.
   */
  @NonNull
  public static ActivitySearchFilialsBinding bind(@NonNull View rootView) {
    // Any missing view breaks out of the block; id then holds the id that was not found.
    int id;
    missingId: {
      id = R.id.cardByAddress;
      // The generic lookup casts to MaterialCardView at this assignment, so a view of another type
      // under this id throws ClassCastException instead of the missing-view error.
      MaterialCardView cardByAddress = ViewBindings.findChildViewById(rootView, id);
      if (cardByAddress == null) {
        break missingId;
      }

      id = R.id.cardByName;
      MaterialCardView cardByName = ViewBindings.findChildViewById(rootView, id);
      if (cardByName == null) {
        break missingId;
      }

      id = R.id.containerCards;
      LinearLayout containerCards = ViewBindings.findChildViewById(rootView, id);
      if (containerCards == null) {
        break missingId;
      }

      id = R.id.containerSelectAddress;
      ConstraintLayout containerSelectAddress = ViewBindings.findChildViewById(rootView, id);
      if (containerSelectAddress == null) {
        break missingId;
      }

      id = R.id.etSearchQuery;
      TextInputEditText etSearchQuery = ViewBindings.findChildViewById(rootView, id);
      if (etSearchQuery == null) {
        break missingId;
      }

      // For example, if the five views above are present but linearLayout13 is not, id is
      // R.id.linearLayout13 when the break runs. The message then names linearLayout13, and
      // listFilials is never looked up.
      id = R.id.linearLayout13;
      LinearLayout linearLayout13 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout13 == null) {
        break missingId;
      }

      id = R.id.listFilials;
      RecyclerView listFilials = ViewBindings.findChildViewById(rootView, id);
      if (listFilials == null) {
        break missingId;
      }

      id = R.id.placeholder;
      TextView placeholder = ViewBindings.findChildViewById(rootView, id);
      if (placeholder == null) {
        break missingId;
      }

      id = R.id.selectCity;
      TextView selectCity = ViewBindings.findChildViewById(rootView, id);
      if (selectCity == null) {
        break missingId;
      }

      id = R.id.selectStreet;
      TextView selectStreet = ViewBindings.findChildViewById(rootView, id);
      if (selectStreet == null) {
        break missingId;
      }

      id = R.id.textByAddress;
      TextView textByAddress = ViewBindings.findChildViewById(rootView, id);
      if (textByAddress == null) {
        break missingId;
      }

      id = R.id.textByName;
      TextView textByName = ViewBindings.findChildViewById(rootView, id);
      if (textByName == null) {
        break missingId;
      }

      id = R.id.tilSearchQuery;
      TextInputLayout tilSearchQuery = ViewBindings.findChildViewById(rootView, id);
      if (tilSearchQuery == null) {
        break missingId;
      }

      id = R.id.toolbar;
      AppToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Built only when all fourteen lookups succeed. The argument order must match the
      // constructor's parameters, because several neighbouring parameters share a type and a swap
      // would still compile.
      return new ActivitySearchFilialsBinding((ConstraintLayout) rootView, cardByAddress, cardByName,
          containerCards, containerSelectAddress, etSearchQuery, linearLayout13, listFilials,
          placeholder, selectCity, selectStreet, textByAddress, textByName, tilSearchQuery, toolbar);
    }
    // Reached only through a break; getResourceName gives the readable name of the failed id for
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
