/*
 * Binds the fragment_directions_list layout: the inflate overloads build the view tree and pass
 * its root to bind, which finds periodView, rvDirections, swipeRefreshLayout and toolbar beneath
 * it and keeps them with the root in final fields. The lookup stops at the first missing id and
 * throws with that id's resource name, so callers never receive a binding with a null view.
 */
package ru.elmenia.medcabinet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.elmenia.common.views.AppToolbar;
import ru.elmenia.common.views.SelectPeriodView;
import ru.elmenia.common.views.layout.ColoredSwipeRefreshLayout;
import ru.elmenia.medcabinet.R;

public final class FragmentDirectionsListBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final SelectPeriodView periodView;

  @NonNull
  public final RecyclerView rvDirections;

  @NonNull
  public final ColoredSwipeRefreshLayout swipeRefreshLayout;

  @NonNull
  public final AppToolbar toolbar;

  private FragmentDirectionsListBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull SelectPeriodView periodView, @NonNull RecyclerView rvDirections,
      @NonNull ColoredSwipeRefreshLayout swipeRefreshLayout, @NonNull AppToolbar toolbar) {
    this.rootView = rootView;
    this.periodView = periodView;
    this.rvDirections = rvDirections;
    this.swipeRefreshLayout = swipeRefreshLayout;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDirectionsListBinding inflate(@NonNull LayoutInflater inflater) {
    // The one-argument form inflates with no parent and without attaching; the root then lacks
    // layout params from any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDirectionsListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_directions_list, parent, false);
    // The inflater was told not to attach, so this addView is the only place the root joins
    // parent; parent must be non-null when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDirectionsListBinding bind(@NonNull View rootView) {
    // On a missing child view, id holds the ID that was not found.
    int id;
    missingId: {
      id = R.id.periodView;
      SelectPeriodView periodView = ViewBindings.findChildViewById(rootView, id);
      if (periodView == null) {
        break missingId;
      }

      id = R.id.rvDirections;
      RecyclerView rvDirections = ViewBindings.findChildViewById(rootView, id);
      if (rvDirections == null) {
        break missingId;
      }

      // The lookup's type is inferred from the assignment, so a view under this id of another
      // class fails with ClassCastException rather than returning null.
      id = R.id.swipeRefreshLayout;
      ColoredSwipeRefreshLayout swipeRefreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefreshLayout == null) {
        break missingId;
      }

      id = R.id.toolbar;
      AppToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      return new FragmentDirectionsListBinding((LinearLayoutCompat) rootView, periodView,
          rvDirections, swipeRefreshLayout, toolbar);
    }
    // Reached only through a break, when id still holds the first id whose view was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
