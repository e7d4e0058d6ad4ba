/*
 * Binds the conference-creation screen's layout, a RelativeLayout root with a floating action
 * button and a fragment container, to typed fields. Either inflate overload builds the hierarchy
 * from R.layout.activity_create_conference and hands it to bind, which throws a
 * NullPointerException naming the first absent view.
 */
package com.prilavel.media.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.prilavel.media.R;

public final class ActivityCreateConferenceBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FloatingActionButton btnFloating;

  @NonNull
  public final FrameLayout fragmentContainer;

  /**
   * Only bind calls this, after both lookups succeeded, so neither field is ever null.
   */
  private ActivityCreateConferenceBinding(@NonNull RelativeLayout rootView,
      @NonNull FloatingActionButton btnFloating, @NonNull FrameLayout fragmentContainer) {
    this.rootView = rootView;
    this.btnFloating = btnFloating;
    this.fragmentContainer = fragmentContainer;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCreateConferenceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCreateConferenceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches here, so root is the layout's own top view, and the RelativeLayout
    // cast in bind relies on that.
    View root = inflater.inflate(R.layout.activity_create_conference, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCreateConferenceBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.btn_floating;
      FloatingActionButton btnFloating = ViewBindings.findChildViewById(rootView, id);
      if (btnFloating == null) {
        break missingId;
      }

      id = R.id.fragment_container;
      FrameLayout fragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (fragmentContainer == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the bound root is not a RelativeLayout, for example
      // when bind is given a view from another layout.
      return new ActivityCreateConferenceBinding((RelativeLayout) rootView, btnFloating,
          fragmentContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
