/*
 * Wraps the action_bar_custom_view_join_conference layout with no child fields. Only the
 * RelativeLayout root is kept, so getRoot is the single way to reach its views.
 */
package com.prilavel.media.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.prilavel.media.R;

public final class ActionBarCustomViewJoinConferenceBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  private ActionBarCustomViewJoinConferenceBinding(@NonNull RelativeLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActionBarCustomViewJoinConferenceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * If attachToParent is true, parent must be non-null; the root is added with addView after
   * inflation.
   */
  @NonNull
  public static ActionBarCustomViewJoinConferenceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.action_bar_custom_view_join_conference, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActionBarCustomViewJoinConferenceBinding bind(@NonNull View rootView) {
    // This null guard is the only check besides the cast below, which throws ClassCastException if
    // the root is not a RelativeLayout.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ActionBarCustomViewJoinConferenceBinding((RelativeLayout) rootView);
  }
}
