/*
 * Binds restore_the_conference_panel, exposing its FrameLayout root twice, as rootView and as
 * restoreThePanelsView, plus the TextView txt. inflate produces the tree and hands its root to
 * bind, which resolves the one looked-up child.
 */
package com.prilavel.media.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.prilavel.media.R;

public final class RestoreTheConferencePanelBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout restoreThePanelsView;

  @NonNull
  public final TextView txt;

  private RestoreTheConferencePanelBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout restoreThePanelsView, @NonNull TextView txt) {
    this.rootView = rootView;
    this.restoreThePanelsView = restoreThePanelsView;
    this.txt = txt;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RestoreTheConferencePanelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RestoreTheConferencePanelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.restore_the_conference_panel, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RestoreTheConferencePanelBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // restoreThePanelsView is the root view itself, cast rather than looked up. It needs no null
      // check and always refers to the same object getRoot returns. A non-FrameLayout root throws
      // ClassCastException here, before any lookup.
      FrameLayout restoreThePanelsView = (FrameLayout) rootView;

      // txt is the only looked-up child, so a missing-view exception from this method always names
      // the txt ID.
      id = R.id.txt;
      TextView txt = ViewBindings.findChildViewById(rootView, id);
      if (txt == null) {
        break missingId;
      }

      return new RestoreTheConferencePanelBinding((FrameLayout) rootView, restoreThePanelsView, txt
          );
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
