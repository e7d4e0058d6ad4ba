/*
 * Binds the media preview screen: a RelativeLayout root with a ViewPagerForZoom pager and an
 * androidx Toolbar. bind resolves media_pager before preview_toolbar and throws
 * NullPointerException naming the first missing one, so an instance always holds both.
 */
package com.prilavel.media.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.prilavel.media.R;
import com.vc.gui.views.zoom_image.ViewPagerForZoom;

public final class MediaPreviewFragmentLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * The field type is ViewPagerForZoom, so any view of another class under media_pager fails the
   * assignment in bind with ClassCastException.
   */
  @NonNull
  public final ViewPagerForZoom mediaPager;

  /**
   * This is the androidx.appcompat Toolbar, not android.widget.Toolbar. The view in the layout
   * must be that class or a subclass.
   */
  @NonNull
  public final Toolbar previewToolbar;

  private MediaPreviewFragmentLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull ViewPagerForZoom mediaPager, @NonNull Toolbar previewToolbar) {
    this.rootView = rootView;
    this.mediaPager = mediaPager;
    this.previewToolbar = previewToolbar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MediaPreviewFragmentLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MediaPreviewFragmentLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used for layout params only; the root is not attached on this line.
    View root = inflater.inflate(R.layout.media_preview_fragment_layout, parent, false);
    if (attachToParent) {
      // Needs a non-null parent when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MediaPreviewFragmentLayoutBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.media_pager;
      ViewPagerForZoom mediaPager = ViewBindings.findChildViewById(rootView, id);
      if (mediaPager == null) {
        break missingId;
      }

      id = R.id.preview_toolbar;
      Toolbar previewToolbar = ViewBindings.findChildViewById(rootView, id);
      if (previewToolbar == null) {
        break missingId;
      }

      // The root cast runs last, so a wrong root type throws ClassCastException only after both
      // children are found.
      return new MediaPreviewFragmentLayoutBinding((RelativeLayout) rootView, mediaPager,
          previewToolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
