/*
 * Gives typed access to the receipts layout: a content frame, an included empty-list placeholder,
 * a RecyclerView, a ColoredSwipeRefreshLayout and the app's own Toolbar. The inflate overloads
 * create the tree from R.layout.activity_receipts and feed its root to bind. bind checks each id
 * in turn and either returns a fully populated holder or throws, naming the first absent view.
 */
package ru.elmenia.medcabinet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.elmenia.common.views.Toolbar;
import ru.elmenia.common.views.layout.ColoredSwipeRefreshLayout;
import ru.elmenia.medcabinet.R;

public final class ActivityReceiptsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout layoutContent;

  /**
   * Holds a nested binding for the included placeholder layout, not the raw view, so callers reach
   * its children through it.
   */
  @NonNull
  public final ItemPlaceholderBinding placeholderEmptyList;

  @NonNull
  public final RecyclerView rvRecipes;

  @NonNull
  public final ColoredSwipeRefreshLayout swipeRefreshLayout;

  @NonNull
  public final Toolbar toolbar;

  private ActivityReceiptsBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout layoutContent, @NonNull ItemPlaceholderBinding placeholderEmptyList,
      @NonNull RecyclerView rvRecipes, @NonNull ColoredSwipeRefreshLayout swipeRefreshLayout,
      @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.layoutContent = layoutContent;
    this.placeholderEmptyList = placeholderEmptyList;
    this.rvRecipes = rvRecipes;
    this.swipeRefreshLayout = swipeRefreshLayout;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityReceiptsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityReceiptsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false makes LayoutInflater return the new root, which bind
    // needs. Attaching happens afterwards through addView, so parent must be non-null whenever
    // attachToParent is true.
    View root = inflater.inflate(R.layout.activity_receipts, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityReceiptsBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.layoutContent;
      FrameLayout layoutContent = ViewBindings.findChildViewById(rootView, id);
      if (layoutContent == null) {
        break missingId;
      }

      id = R.id.placeholderEmptyList;
      View placeholderEmptyList = ViewBindings.findChildViewById(rootView, id);
      if (placeholderEmptyList == null) {
        break missingId;
      }
      // The placeholder's own children are bound here, before rvRecipes is looked up, so a view
      // missing inside the include is reported ahead of any later missing id.
      ItemPlaceholderBinding binding_placeholderEmptyList = ItemPlaceholderBinding.bind(placeholderEmptyList);

      id = R.id.rvRecipes;
      RecyclerView rvRecipes = ViewBindings.findChildViewById(rootView, id);
      if (rvRecipes == null) {
        break missingId;
      }

      id = R.id.swipeRefreshLayout;
      ColoredSwipeRefreshLayout swipeRefreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefreshLayout == null) {
        break missingId;
      }

      id = R.id.toolbar;
      // The type comes from the declared local: findChildViewById is generic, so a view of another
      // class under this id fails with ClassCastException on assignment rather than reaching the
      // null check.
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The root must be a LinearLayout for this cast to succeed.
      return new ActivityReceiptsBinding((LinearLayout) rootView, layoutContent,
          binding_placeholderEmptyList, rvRecipes, swipeRefreshLayout, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
