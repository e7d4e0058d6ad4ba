/*
 * Binds the activity_price_list layout: inflate without attaching, optionally attach, then bind
 * looks up the list, the progress bar and the toolbar by id. It throws NullPointerException naming
 * the first one it cannot find.
 */
package ru.elmenia.medcabinet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.elmenia.common.views.AppToolbar;
import ru.elmenia.medcabinet.R;

/**
 * Binds activity_price_list: the toolbar, the list of prices and the loading indicator.
 */
public final class ActivityPriceListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * listPirce matches the layout id, so the spelling must stay unless the layout changes with it.
   */
  @NonNull
  public final RecyclerView listPirce;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final AppToolbar toolbar;

  private ActivityPriceListBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView listPirce,
      @NonNull ProgressBar progress, @NonNull AppToolbar toolbar) {
    this.rootView = rootView;
    this.listPirce = listPirce;
    this.progress = progress;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPriceListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPriceListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_price_list, parent, false);
    // parent must be non-null when attaching, or this throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPriceListBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup uses its id constant directly, and id is assigned only in the failing branch.
    // Every break follows such an assignment, which is what makes id definitely assigned at the
    // throw.
    missingId: {
      RecyclerView listPirce = ViewBindings.findChildViewById(rootView, R.id.listPirce);
      if (listPirce == null) {
        id = R.id.listPirce;
        break missingId;
      }

      ProgressBar progress = ViewBindings.findChildViewById(rootView, R.id.progress);
      if (progress == null) {
        id = R.id.progress;
        break missingId;
      }

      AppToolbar toolbar = ViewBindings.findChildViewById(rootView, R.id.toolbar);
      if (toolbar == null) {
        id = R.id.toolbar;
        break missingId;
      }

      // The root must be a LinearLayout, or the cast throws ClassCastException.
      return new ActivityPriceListBinding((LinearLayout) rootView, listPirce, progress, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
