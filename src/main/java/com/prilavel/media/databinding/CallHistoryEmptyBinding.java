/*
 * Wraps the empty-state view from R.layout.call_history_empty: a LinearLayout root and a single
 * TextView beneath it. inflate builds the tree and passes it to bind. bind looks up the text view
 * by id and returns a binding holding it and the root, or throws naming listEmptyView when it is
 * absent.
 */
package com.prilavel.media.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.prilavel.media.R;

public final class CallHistoryEmptyBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView listEmptyView;

  /**
   * Private, so instances only come from bind after the text view is found.
   */
  private CallHistoryEmptyBinding(@NonNull LinearLayout rootView,
      @NonNull TextView listEmptyView) {
    this.rootView = rootView;
    this.listEmptyView = listEmptyView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CallHistoryEmptyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CallHistoryEmptyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates against parent for layout params but leaves attaching to addView, which requires a
    // non-null parent.
    View root = inflater.inflate(R.layout.call_history_empty, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CallHistoryEmptyBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id so the error can name it.
    int id;
    // There is a single lookup, so any missing-view error always names listEmptyView.
    missingId: {
      id = R.id.listEmptyView;
      TextView listEmptyView = ViewBindings.findChildViewById(rootView, id);
      if (listEmptyView == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException.
      return new CallHistoryEmptyBinding((LinearLayout) rootView, listEmptyView);
    }
    // The failed id is turned into its resource name so the exception identifies the absent view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
