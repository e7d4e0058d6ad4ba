/*
 * Binds the fragment_payments_list layout, whose root is a LinearLayoutCompat, to a period
 * selector, a RecyclerView, a ColoredSwipeRefreshLayout and a toolbar. inflate builds the tree and
 * passes its root to bind. bind looks up the four ids in a fixed order, stops with an exception at
 * the first one missing, and otherwise hands all four views to the private constructor.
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

public final class FragmentPaymentsListBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final SelectPeriodView periodView;

  @NonNull
  public final RecyclerView rvPaymentsContent;

  /**
   * The swipe layout is bound as its own field next to the list, so code can reach both the
   * refresh container and the RecyclerView directly.
   */
  @NonNull
  public final ColoredSwipeRefreshLayout swipeRefreshLayout;

  @NonNull
  public final AppToolbar toolbar;

  /**
   * The constructor is private, so only bind creates instances, after every view has been checked
   * non-null.
   */
  private FragmentPaymentsListBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull SelectPeriodView periodView, @NonNull RecyclerView rvPaymentsContent,
      @NonNull ColoredSwipeRefreshLayout swipeRefreshLayout, @NonNull AppToolbar toolbar) {
    this.rootView = rootView;
    this.periodView = periodView;
    this.rvPaymentsContent = rvPaymentsContent;
    this.swipeRefreshLayout = swipeRefreshLayout;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPaymentsListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPaymentsListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent sizes the root's layout params for it, while attaching is left to addView
    // so that root stays the layout's own root.
    View root = inflater.inflate(R.layout.fragment_payments_list, parent, false);
    // A null parent together with attachToParent set to true makes addView throw
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPaymentsListBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    missingId: {
      // The lookup order sets which id is reported when several are missing: with
      // rvPaymentsContent and toolbar both absent, rvPaymentsContent is named.
      id = R.id.periodView;
      SelectPeriodView periodView = ViewBindings.findChildViewById(rootView, id);
      if (periodView == null) {
        break missingId;
      }

      id = R.id.rvPaymentsContent;
      RecyclerView rvPaymentsContent = ViewBindings.findChildViewById(rootView, id);
      if (rvPaymentsContent == null) {
        break missingId;
      }

      id = R.id.swipeRefreshLayout;
      // The declared type must match the class of the view in the layout, or the generic result
      // fails with ClassCastException on assignment.
      ColoredSwipeRefreshLayout swipeRefreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefreshLayout == null) {
        break missingId;
      }

      id = R.id.toolbar;
      AppToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // A root that is not a LinearLayoutCompat throws ClassCastException here.
      return new FragmentPaymentsListBinding((LinearLayoutCompat) rootView, periodView,
          rvPaymentsContent, swipeRefreshLayout, toolbar);
    }
    // id still holds the value set just before the failed lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
