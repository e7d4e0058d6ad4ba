/*
 * Wraps the action_bar_custom_view_create_conference layout and exposes only its RelativeLayout
 * root, because no child views are bound. inflate creates the layout and passes it to bind, which
 * only checks for null and casts.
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

public final class ActionBarCustomViewCreateConferenceBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  private ActionBarCustomViewCreateConferenceBinding(@NonNull RelativeLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActionBarCustomViewCreateConferenceBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * A true attachToParent needs a non-null parent for addView.
   */
  @NonNull
  public static ActionBarCustomViewCreateConferenceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.action_bar_custom_view_create_conference, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActionBarCustomViewCreateConferenceBinding bind(@NonNull View rootView) {
    // With no children to look up, the only checks are this null guard and the cast below. A root
    // that is not a RelativeLayout throws ClassCastException.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ActionBarCustomViewCreateConferenceBinding((RelativeLayout) rootView);
  }
}
