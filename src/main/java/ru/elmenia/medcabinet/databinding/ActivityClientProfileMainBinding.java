/*
 * Gives typed access to the activity_client_profile_main layout, a LinearLayout root holding one
 * required StickyListHeadersListView. inflate creates the layout and passes its root to bind,
 * which looks up authListView and either returns a binding holding both views or throws a
 * NullPointerException naming the missing id.
 */
package ru.elmenia.medcabinet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.elmenia.medcabinet.R;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

public final class ActivityClientProfileMainBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final StickyListHeadersListView authListView;

  private ActivityClientProfileMainBinding(@NonNull LinearLayout rootView,
      @NonNull StickyListHeadersListView authListView) {
    this.rootView = rootView;
    this.authListView = authListView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityClientProfileMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityClientProfileMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so inflate returns the layout root rather than the parent;
    // attaching is done by hand, so parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_client_profile_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityClientProfileMainBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.authListView;
      StickyListHeadersListView authListView = ViewBindings.findChildViewById(rootView, id);
      if (authListView == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the view given to bind is not a LinearLayout.
      return new ActivityClientProfileMainBinding((LinearLayout) rootView, authListView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
