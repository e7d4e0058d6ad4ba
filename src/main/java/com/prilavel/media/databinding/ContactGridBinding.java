/*
 * Inflates the contact_grid layout and binds its root container and a Material Chip. bind needs
 * only the chip lookup to succeed. The container reference is the root view itself, so container
 * and getRoot() return the same RelativeLayout.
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

import com.google.android.material.chip.Chip;
import com.prilavel.media.R;

public final class ContactGridBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout container;

  @NonNull
  public final Chip userChip;

  private ContactGridBinding(@NonNull RelativeLayout rootView, @NonNull RelativeLayout container,
      @NonNull Chip userChip) {
    this.rootView = rootView;
    this.container = container;
    this.userChip = userChip;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContactGridBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContactGridBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.contact_grid, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContactGridBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The container is the root itself, taken by cast rather than by lookup, since
      // findChildViewById searches only below the root; a non-RelativeLayout root throws
      // ClassCastException here.
      RelativeLayout container = (RelativeLayout) rootView;

      id = R.id.userChip;
      // The chip is the only required child; if it is absent, the throw below names userChip.
      Chip userChip = ViewBindings.findChildViewById(rootView, id);
      if (userChip == null) {
        break missingId;
      }

      return new ContactGridBinding((RelativeLayout) rootView, container, userChip);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
