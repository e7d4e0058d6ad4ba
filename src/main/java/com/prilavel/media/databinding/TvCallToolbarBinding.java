/*
 * Inflates or wraps the tv_call_toolbar layout and exposes its RelativeLayout root with the
 * conferenceName and timer TextViews. The inflate overloads hand the inflated root to bind, which
 * checks conferenceName and then timer and fails on the first one it cannot find.
 */
package com.prilavel.media.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.prilavel.media.R;

public final class TvCallToolbarBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView conferenceName;

  @NonNull
  public final TextView timer;

  private TvCallToolbarBinding(@NonNull RelativeLayout rootView, @NonNull TextView conferenceName,
      @NonNull TextView timer) {
    this.rootView = rootView;
    this.conferenceName = conferenceName;
    this.timer = timer;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TvCallToolbarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent is used only when attachToParent is true, and must then be non-null because addView is
   * called on it directly.
   */
  @NonNull
  public static TvCallToolbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.tv_call_toolbar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TvCallToolbarBinding bind(@NonNull View rootView) {
    // A missing child view leaves the block with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.conferenceName;
      TextView conferenceName = ViewBindings.findChildViewById(rootView, id);
      if (conferenceName == null) {
        break missingId;
      }

      // Reached only once conferenceName exists; if both are missing, the message names
      // conferenceName, not timer.
      id = R.id.timer;
      TextView timer = ViewBindings.findChildViewById(rootView, id);
      if (timer == null) {
        break missingId;
      }

      // The RelativeLayout cast comes last, so a root of another type with both children present
      // throws ClassCastException.
      return new TvCallToolbarBinding((RelativeLayout) rootView, conferenceName, timer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
