/*
 * Binds the contact search placeholder layout, whose RelativeLayout root also serves as its
 * container field, plus one required list item child. The inflate overloads inflate the layout and
 * pass it to bind. bind checks that single child id and throws a NullPointerException naming it
 * when absent.
 */
package com.prilavel.media.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.prilavel.media.R;

public final class ContactAbSearchPlaceholderBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * The same object as rootView, so getRoot and container always return one view.
   */
  @NonNull
  public final RelativeLayout container;

  @NonNull
  public final RelativeLayout listItemContent;

  private ContactAbSearchPlaceholderBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout container, @NonNull RelativeLayout listItemContent) {
    this.rootView = rootView;
    this.container = container;
    this.listItemContent = listItemContent;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContactAbSearchPlaceholderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContactAbSearchPlaceholderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater does not attach the view. addView does so below, and parent must be non-null
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.contact_ab_search_placeholder, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContactAbSearchPlaceholderBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      // Taken from the root itself rather than searched for. A root that is not a RelativeLayout
      // throws ClassCastException here, before any id lookup.
      RelativeLayout container = (RelativeLayout) rootView;

      // listItemContent is the only id that can send control to the break. When it does, id is
      // R.id.listItemContent.
      id = R.id.listItemContent;
      RelativeLayout listItemContent = ViewBindings.findChildViewById(rootView, id);
      if (listItemContent == null) {
        break missingId;
      }

      return new ContactAbSearchPlaceholderBinding((RelativeLayout) rootView, container,
          listItemContent);
    }
    // Resolves the id left by the break to its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
