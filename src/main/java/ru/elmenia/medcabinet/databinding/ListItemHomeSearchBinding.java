/*
 * Inflates or wraps the list_item_home_search layout, whose root is a MaterialCardView, and
 * exposes two required TextViews together with the card. bind finds the text views by id and
 * throws with the missing one's resource name. The card is taken from the root itself.
 */
package ru.elmenia.medcabinet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;

import ru.elmenia.medcabinet.R;

public final class ListItemHomeSearchBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final TextView description;

  /**
   * Refers to the same object as the root, so changes made through this field and through getRoot
   * affect one view.
   */
  @NonNull
  public final MaterialCardView materialCardView;

  @NonNull
  public final TextView title;

  private ListItemHomeSearchBinding(@NonNull MaterialCardView rootView,
      @NonNull TextView description, @NonNull MaterialCardView materialCardView,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.description = description;
    this.materialCardView = materialCardView;
    this.title = title;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemHomeSearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemHomeSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.list_item_home_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemHomeSearchBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view, so a failed lookup reports its name.
    int id;
    missingId: {
      id = R.id.description;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      // The root is the card, so no lookup or null check is needed and id keeps its previous
      // value. A non-card root throws ClassCastException here.
      MaterialCardView materialCardView = (MaterialCardView) rootView;

      // Checked after description, so when both text views are missing, description is the one
      // reported.
      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Both card arguments are the same root cast twice.
      return new ListItemHomeSearchBinding((MaterialCardView) rootView, description,
          materialCardView, title);
    }
    // Example: if title is absent, id holds R.id.title, and the message names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
