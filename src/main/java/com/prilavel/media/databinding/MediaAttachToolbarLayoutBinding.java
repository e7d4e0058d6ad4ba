/*
 * Binds the media attach toolbar: a RelativeLayout root with an ImageView and a Spinner. bind
 * looks up ivBack, then spinnerFolders, and throws NullPointerException with the resource name of
 * the first one missing. Because the constructor is private, every instance holds both views.
 */
package com.prilavel.media.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.prilavel.media.R;

public final class MediaAttachToolbarLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final Spinner spinnerFolders;

  private MediaAttachToolbarLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView ivBack, @NonNull Spinner spinnerFolders) {
    this.rootView = rootView;
    this.ivBack = ivBack;
    this.spinnerFolders = spinnerFolders;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MediaAttachToolbarLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MediaAttachToolbarLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only informs the layout params of the root here. Attaching is decided by the flag.
    View root = inflater.inflate(R.layout.media_attach_toolbar_layout, parent, false);
    // A true flag with a null parent throws NullPointerException from addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MediaAttachToolbarLayoutBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.spinner_folders;
      // This lookup runs only once iv_back was found. If both views are missing, only iv_back is
      // reported.
      Spinner spinnerFolders = ViewBindings.findChildViewById(rootView, id);
      if (spinnerFolders == null) {
        break missingId;
      }

      // The root cast to RelativeLayout comes last, so a wrong root type with both children
      // present throws ClassCastException.
      return new MediaAttachToolbarLayoutBinding((RelativeLayout) rootView, ivBack, spinnerFolders);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
