/*
 * Binds scroll_list, holding the LinearLayout root and a nested LinearLayout found under
 * ll_scroll_list_container. inflate builds the tree and passes its root to bind.
 */
package com.prilavel.media.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.prilavel.media.R;

public final class ScrollListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout llScrollListContainer;

  private ScrollListBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout llScrollListContainer) {
    this.rootView = rootView;
    this.llScrollListContainer = llScrollListContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ScrollListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ScrollListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so that only the addView below attaches it. A true attachToParent requires
    // a non-null parent.
    View root = inflater.inflate(R.layout.scroll_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ScrollListBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // There is only one required child, so a failure names ll_scroll_list_container. On success
      // the root is cast to LinearLayout, which throws ClassCastException for any other root type.
      id = R.id.ll_scroll_list_container;
      LinearLayout llScrollListContainer = ViewBindings.findChildViewById(rootView, id);
      if (llScrollListContainer == null) {
        break missingId;
      }

      return new ScrollListBinding((LinearLayout) rootView, llScrollListContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
