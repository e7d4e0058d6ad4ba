/*
 * Binds the geo search layout, R.layout.geo_search_activity, which has a ConstraintLayout root. It
 * exposes a search field with its clear icon, a cancel label, the card and top row that hold them,
 * a results RecyclerView and an empty-state text. The inflate overloads inflate the layout and
 * defer to bind, which resolves the seven children in declaration order and throws for the first
 * one it cannot find.
 */
package ru.elmenia.medcabinet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textview.MaterialTextView;

import ru.elmenia.medcabinet.R;

public final class GeoSearchActivityBinding implements ViewBinding {
  /**
   * Held as a ConstraintLayout, so getRoot returns that type rather than a plain View.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialTextView cancel;

  @NonNull
  public final AppCompatImageView clear;

  @NonNull
  public final RecyclerView content;

  @NonNull
  public final MaterialTextView empty;

  /**
   * The search field is a plain EditText, so the lookup accepts any view under this id that is
   * assignable to EditText.
   */
  @NonNull
  public final EditText search;

  @NonNull
  public final MaterialCardView searchLayout;

  @NonNull
  public final LinearLayout searchTopLayout;

  private GeoSearchActivityBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialTextView cancel, @NonNull AppCompatImageView clear,
      @NonNull RecyclerView content, @NonNull MaterialTextView empty, @NonNull EditText search,
      @NonNull MaterialCardView searchLayout, @NonNull LinearLayout searchTopLayout) {
    this.rootView = rootView;
    this.cancel = cancel;
    this.clear = clear;
    this.content = content;
    this.empty = empty;
    this.search = search;
    this.searchLayout = searchLayout;
    this.searchTopLayout = searchTopLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GeoSearchActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GeoSearchActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot fixed to false, the return value is the layout root, which bind requires.
    // A non-null parent still supplies the layout params.
    View root = inflater.inflate(R.layout.geo_search_activity, parent, false);
    if (attachToParent) {
      // If attachToParent is true, a parent must be supplied; otherwise this call has nothing to
      // add the view to.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GeoSearchActivityBinding bind(@NonNull View rootView) {
    // On a missing child view, id holds the ID that was not found.
    int id;
    missingId: {
      // Storing each id before its lookup keeps the value of the failed lookup available after the
      // break. For example, if clear and empty are both missing, the message names clear.
      id = R.id.cancel;
      MaterialTextView cancel = ViewBindings.findChildViewById(rootView, id);
      if (cancel == null) {
        break missingId;
      }

      id = R.id.clear;
      AppCompatImageView clear = ViewBindings.findChildViewById(rootView, id);
      if (clear == null) {
        break missingId;
      }

      id = R.id.content;
      RecyclerView content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.empty;
      MaterialTextView empty = ViewBindings.findChildViewById(rootView, id);
      if (empty == null) {
        break missingId;
      }

      id = R.id.search;
      EditText search = ViewBindings.findChildViewById(rootView, id);
      if (search == null) {
        break missingId;
      }

      id = R.id.searchLayout;
      MaterialCardView searchLayout = ViewBindings.findChildViewById(rootView, id);
      if (searchLayout == null) {
        break missingId;
      }

      id = R.id.searchTopLayout;
      LinearLayout searchTopLayout = ViewBindings.findChildViewById(rootView, id);
      if (searchTopLayout == null) {
        break missingId;
      }

      // Reached only after all seven lookups succeed. The cast requires a ConstraintLayout root
      // and throws ClassCastException for any other root type.
      return new GeoSearchActivityBinding((ConstraintLayout) rootView, cancel, clear, content,
          empty, search, searchLayout, searchTopLayout);
    }
    // getResourceName converts the numeric id into its "package:id/name" text, so a missing cancel
    // label produces a message ending in "id/cancel".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
