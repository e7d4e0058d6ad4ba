/*
 * Binds an image cropping screen: a LinearLayout root containing a Toolbar named ImageToolbar and
 * a CropImageView. inflate creates the view, attaches it to the parent only when asked, and passes
 * it to bind. bind finds the two children by ID, toolbar first, and throws with the resource name
 * of the first one missing.
 */
package com.prilavel.media.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.prilavel.media.R;
import com.vc.gui.cropimage.CropImageView;

public final class CropimageBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The field keeps the capitalised name of its ID, R.id.ImageToolbar.
   */
  @NonNull
  public final Toolbar ImageToolbar;

  @NonNull
  public final CropImageView image;

  private CropimageBinding(@NonNull LinearLayout rootView, @NonNull Toolbar ImageToolbar,
      @NonNull CropImageView image) {
    this.rootView = rootView;
    this.ImageToolbar = ImageToolbar;
    this.image = image;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CropimageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CropimageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When a parent is given it supplies only layout parameters here; the addView below does the
    // attaching.
    View root = inflater.inflate(R.layout.cropimage, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CropimageBinding bind(@NonNull View rootView) {
    // On a missing view, breaks out with its ID left in id.
    int id;
    missingId: {
      id = R.id.ImageToolbar;
      Toolbar ImageToolbar = ViewBindings.findChildViewById(rootView, id);
      if (ImageToolbar == null) {
        break missingId;
      }

      id = R.id.image;
      CropImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      // The root is cast only after both children are found, so a missing child is reported ahead
      // of a root that is not a LinearLayout.
      return new CropimageBinding((LinearLayout) rootView, ImageToolbar, image);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
