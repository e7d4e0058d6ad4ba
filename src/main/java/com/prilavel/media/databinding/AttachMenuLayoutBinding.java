/*
 * Wraps the FrameLayout root of R.layout.attach_menu_layout together with a LinearLayoutCompat and
 * a plain View found beneath it. inflate builds the tree and delegates to bind. bind resolves both
 * children by id, returning a binding or throwing with the name of the first one absent.
 */
package com.prilavel.media.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.prilavel.media.R;

public final class AttachMenuLayoutBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayoutCompat buttonsContainer;

  @NonNull
  public final View scrollIndicator;

  /**
   * Private, so only bind creates instances, after both lookups succeed.
   */
  private AttachMenuLayoutBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayoutCompat buttonsContainer, @NonNull View scrollIndicator) {
    this.rootView = rootView;
    this.buttonsContainer = buttonsContainer;
    this.scrollIndicator = scrollIndicator;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AttachMenuLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AttachMenuLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates against parent for layout params but does not attach; addView below does that, and
    // it needs a non-null parent.
    View root = inflater.inflate(R.layout.attach_menu_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AttachMenuLayoutBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id so the error can name it.
    int id;
    // buttons_container is checked before scroll_indicator, so when both are missing only
    // buttons_container is reported.
    missingId: {
      id = R.id.buttons_container;
      LinearLayoutCompat buttonsContainer = ViewBindings.findChildViewById(rootView, id);
      if (buttonsContainer == null) {
        break missingId;
      }

      id = R.id.scroll_indicator;
      // Typed as plain View, so any kind of view carrying this id satisfies the lookup.
      View scrollIndicator = ViewBindings.findChildViewById(rootView, id);
      if (scrollIndicator == null) {
        break missingId;
      }

      // A non-FrameLayout root fails at this cast with ClassCastException.
      return new AttachMenuLayoutBinding((FrameLayout) rootView, buttonsContainer, scrollIndicator);
    }
    // The failed id is turned into its resource name so the exception says which view was absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
