/*
 * Binds remote_display_presentation, holding its FrameLayout root and the GFXSurface child stored
 * in sdl. Both inflate overloads delegate to bind, which throws if that child is missing.
 */
package com.prilavel.media.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.prilavel.media.R;
import com.vc.gui.views.opengl.GFXSurface;

public final class RemoteDisplayPresentationBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final GFXSurface sdl;

  private RemoteDisplayPresentationBinding(@NonNull FrameLayout rootView,
      @NonNull GFXSurface sdl) {
    this.rootView = rootView;
    this.sdl = sdl;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RemoteDisplayPresentationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RemoteDisplayPresentationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here. Attaching happens in addView, which needs a
    // non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.remote_display_presentation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RemoteDisplayPresentationBinding bind(@NonNull View rootView) {
    int id;
    // A single lookup, so a failure always names the sdl ID. On success the root must be a
    // FrameLayout for the cast to pass.
    missingId: {
      id = R.id.sdl;
      GFXSurface sdl = ViewBindings.findChildViewById(rootView, id);
      if (sdl == null) {
        break missingId;
      }

      return new RemoteDisplayPresentationBinding((FrameLayout) rootView, sdl);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
