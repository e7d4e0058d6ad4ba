/*
 * Binds the activity_privileges view tree to typed fields. The inflate overloads create the tree
 * and pass it to bind, which looks up each required child by id in turn; the first one missing
 * makes bind throw, naming it. The empty-list placeholder is wrapped in its own
 * ItemPlaceholderBinding. All fields are set once in the private constructor.
 */
package ru.elmenia.medcabinet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.elmenia.common.views.Toolbar;
import ru.elmenia.medcabinet.R;

/**
 * Binds activity_privileges: the toolbar, the pull-to-refresh list of privileges and the empty-list
 * placeholder.
 */
public final class ActivityPrivilegesBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ItemPlaceholderBinding placeholderEmptyList;

  @NonNull
  public final RecyclerView rvPrivileges;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  @NonNull
  public final Toolbar toolbar;

  private ActivityPrivilegesBinding(@NonNull LinearLayout rootView,
      @NonNull ItemPlaceholderBinding placeholderEmptyList, @NonNull RecyclerView rvPrivileges,
      @NonNull SwipeRefreshLayout swipeRefreshLayout, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.placeholderEmptyList = placeholderEmptyList;
    this.rvPrivileges = rvPrivileges;
    this.swipeRefreshLayout = swipeRefreshLayout;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPrivilegesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPrivilegesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so that the layout's own root is returned rather than the parent. It is
    // then added by hand, which needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.activity_privileges, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPrivilegesBinding bind(@NonNull View rootView) {
    int id;
    // Each step sets id before its lookup, so after a break id names the first missing view. For
    // example, if rvPrivileges is absent, the message carries its resource name, and
    // swipeRefreshLayout and toolbar are never looked up.
    missingId: {
      id = R.id.placeholderEmptyList;
      View placeholderEmptyList = ViewBindings.findChildViewById(rootView, id);
      if (placeholderEmptyList == null) {
        break missingId;
      }
      // The placeholder is an included layout, so its child views are bound through its own
      // binding class.
      ItemPlaceholderBinding binding_placeholderEmptyList = ItemPlaceholderBinding.bind(placeholderEmptyList);

      id = R.id.rvPrivileges;
      RecyclerView rvPrivileges = ViewBindings.findChildViewById(rootView, id);
      if (rvPrivileges == null) {
        break missingId;
      }

      id = R.id.swipeRefreshLayout;
      SwipeRefreshLayout swipeRefreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefreshLayout == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The cast relies on the layout's root element being a LinearLayout.
      return new ActivityPrivilegesBinding((LinearLayout) rootView,
          binding_placeholderEmptyList, rvPrivileges, swipeRefreshLayout, toolbar);
    }
    // Reached only through a break out of the block above.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
