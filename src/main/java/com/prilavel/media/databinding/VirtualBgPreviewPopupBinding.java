/*
 * Binds R.layout.virtual_bg_preview_popup, a ConstraintLayout root holding a back ImageView, a
 * backLayout View and a GFXSelfviewSurface. The inflate overloads build the tree and pass its root
 * to bind, which looks up the three children in that order. The first missing child aborts with a
 * NullPointerException carrying its resource name, so a returned binding always has all three.
 */
package com.prilavel.media.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.prilavel.media.R;
import com.vc.gui.views.opengl.GFXSelfviewSurface;

public final class VirtualBgPreviewPopupBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView back;

  @NonNull
  public final View backLayout;

  /**
   * findChildViewById returns a generic type that is cast on assignment, so the view with id
   * gfx_fragment must really be a GFXSelfviewSurface or bind throws a ClassCastException.
   */
  @NonNull
  public final GFXSelfviewSurface gfxFragment;

  private VirtualBgPreviewPopupBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView back,
      @NonNull View backLayout, @NonNull GFXSelfviewSurface gfxFragment) {
    this.rootView = rootView;
    this.back = back;
    this.backLayout = backLayout;
    this.gfxFragment = gfxFragment;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VirtualBgPreviewPopupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VirtualBgPreviewPopupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent is passed only for layout params; a true attachToParent with a null parent fails at
    // addView.
    View root = inflater.inflate(R.layout.virtual_bg_preview_popup, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VirtualBgPreviewPopupBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.back;
      ImageView back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.backLayout;
      View backLayout = ViewBindings.findChildViewById(rootView, id);
      if (backLayout == null) {
        break missingId;
      }

      id = R.id.gfx_fragment;
      GFXSelfviewSurface gfxFragment = ViewBindings.findChildViewById(rootView, id);
      if (gfxFragment == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only after all three lookups succeed, so a missing
      // child is reported before a wrong root type.
      return new VirtualBgPreviewPopupBinding((ConstraintLayout) rootView, back, backLayout,
          gfxFragment);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
