/*
 * Binds the chat_media_preview_fragment_layout, whose RelativeLayout root holds a
 * ViewPagerForZoom, a bottom RelativeLayout, a Toolbar and two TextViews. inflate creates a new
 * root, attaches it to a parent only when asked, and then passes that root to bind. bind resolves
 * the five children in a fixed order and throws on the first one that is absent, so the fields of
 * a returned binding are never null.
 */
package com.prilavel.media.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.prilavel.media.R;
import com.vc.gui.views.zoom_image.ViewPagerForZoom;

public final class ChatMediaPreviewFragmentLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ViewPagerForZoom mediaPager;

  @NonNull
  public final RelativeLayout photoBottomView;

  @NonNull
  public final Toolbar previewToolbar;

  @NonNull
  public final TextView tvAuthor;

  @NonNull
  public final TextView tvTime;

  private ChatMediaPreviewFragmentLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull ViewPagerForZoom mediaPager, @NonNull RelativeLayout photoBottomView,
      @NonNull Toolbar previewToolbar, @NonNull TextView tvAuthor, @NonNull TextView tvTime) {
    this.rootView = rootView;
    this.mediaPager = mediaPager;
    this.photoBottomView = photoBottomView;
    this.previewToolbar = previewToolbar;
    this.tvAuthor = tvAuthor;
    this.tvTime = tvTime;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatMediaPreviewFragmentLayoutBinding inflate(
      @NonNull LayoutInflater inflater) {
    // With no parent and no attachment, the caller must add getRoot() to a view hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatMediaPreviewFragmentLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets a non-null parent supply layout params without
    // adding the view. Attaching separately below means this call always yields the new root, not
    // the parent.
    View root = inflater.inflate(R.layout.chat_media_preview_fragment_layout, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatMediaPreviewFragmentLayoutBinding bind(@NonNull View rootView) {
    // On a missing view, id holds the id that was not found.
    int id;
    // id is reassigned before each lookup, so a break leaves it holding the id of the view that
    // was not found, which the code after the block reports.
    missingId: {
      id = R.id.media_pager;
      ViewPagerForZoom mediaPager = ViewBindings.findChildViewById(rootView, id);
      if (mediaPager == null) {
        break missingId;
      }

      id = R.id.photo_bottom_view;
      RelativeLayout photoBottomView = ViewBindings.findChildViewById(rootView, id);
      if (photoBottomView == null) {
        break missingId;
      }

      id = R.id.preview_toolbar;
      Toolbar previewToolbar = ViewBindings.findChildViewById(rootView, id);
      if (previewToolbar == null) {
        break missingId;
      }

      id = R.id.tv_author;
      TextView tvAuthor = ViewBindings.findChildViewById(rootView, id);
      if (tvAuthor == null) {
        break missingId;
      }

      id = R.id.tv_time;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      // The cast requires the layout's root element to be a RelativeLayout; any other root type
      // throws ClassCastException here instead of the missing-view error.
      return new ChatMediaPreviewFragmentLayoutBinding((RelativeLayout) rootView, mediaPager,
          photoBottomView, previewToolbar, tvAuthor, tvTime);
    }
    // The missing id is turned into its resource name, for example package:id/tv_time, so the
    // exception shows which view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
