/*
 * Wraps a layout that is a single Toolbar. bind checks for null, casts the root to Toolbar, and
 * stores it both as the root and as toolbarSettings, so there are no child lookups.
 */
package com.prilavel.media.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;

import com.prilavel.media.R;

public final class SettingsToolbarBinding implements ViewBinding {
  @NonNull
  private final Toolbar rootView;

  @NonNull
  public final Toolbar toolbarSettings;

  private SettingsToolbarBinding(@NonNull Toolbar rootView, @NonNull Toolbar toolbarSettings) {
    this.rootView = rootView;
    this.toolbarSettings = toolbarSettings;
  }

  @Override
  @NonNull
  public Toolbar getRoot() {
    return rootView;
  }

  @NonNull
  public static SettingsToolbarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SettingsToolbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent informs only layout params. With attachToParent true, it must be non-null.
    View root = inflater.inflate(R.layout.settings_toolbar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SettingsToolbarBinding bind(@NonNull View rootView) {
    // Gives a named NullPointerException for a null root. A root that is not a Toolbar fails at
    // the cast with a ClassCastException instead.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    Toolbar toolbarSettings = (Toolbar) rootView;

    return new SettingsToolbarBinding((Toolbar) rootView, toolbarSettings);
  }
}
