/*
 * Wraps a layout made of one ToggleButton, which is the root and the only view exposed. inflate
 * creates it, adds it to the parent when attachToParent is true, and passes it to bind. bind
 * checks for null and casts, so a root of any other type throws ClassCastException.
 */
package com.prilavel.media.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ToggleButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.prilavel.media.R;

public final class ControlCompoundButtonBinding implements ViewBinding {
  @NonNull
  private final ToggleButton rootView;

  private ControlCompoundButtonBinding(@NonNull ToggleButton rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ToggleButton getRoot() {
    return rootView;
  }

  @NonNull
  public static ControlCompoundButtonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ControlCompoundButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When a parent is given it only supplies layout parameters; the addView call that follows
    // does the attaching and needs a non-null parent.
    View root = inflater.inflate(R.layout.control_compound_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ControlCompoundButtonBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ControlCompoundButtonBinding((ToggleButton) rootView);
  }
}
