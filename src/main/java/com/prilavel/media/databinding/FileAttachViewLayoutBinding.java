/*
 * Holds the eleven views of R.layout.file_attach_view_layout: a ConstraintLayout root and ten
 * children, among them two LinearLayoutCompat buttons, a FrameLayout, a LinearLayout, a
 * RecyclerView and four TextViews. inflate builds the layout and hands its root to bind. bind
 * looks up the ten children in field order and reaches the private constructor only when all ten
 * are found. A view built some other way can go straight to bind, and the same rules apply.
 */
package com.prilavel.media.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.prilavel.media.R;

public final class FileAttachViewLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout btnContainer;

  @NonNull
  public final LinearLayoutCompat btnSelectFromFiles;

  @NonNull
  public final LinearLayoutCompat btnSelectFromGallery;

  @NonNull
  public final FrameLayout divider;

  @NonNull
  public final LinearLayout recentlyEmptyView;

  /**
   * The binding only holds this RecyclerView and never sets an adapter or a layout manager, so the
   * caller must supply both before any rows appear.
   */
  @NonNull
  public final RecyclerView rvRecently;

  @NonNull
  public final TextView tvRecentlyEmpty;

  @NonNull
  public final TextView tvRecentlyUploaded;

  @NonNull
  public final TextView tvSelectFromFiles;

  @NonNull
  public final TextView tvSelectFromGallary;

  private FileAttachViewLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout btnContainer, @NonNull LinearLayoutCompat btnSelectFromFiles,
      @NonNull LinearLayoutCompat btnSelectFromGallery, @NonNull FrameLayout divider,
      @NonNull LinearLayout recentlyEmptyView, @NonNull RecyclerView rvRecently,
      @NonNull TextView tvRecentlyEmpty, @NonNull TextView tvRecentlyUploaded,
      @NonNull TextView tvSelectFromFiles, @NonNull TextView tvSelectFromGallary) {
    this.rootView = rootView;
    this.btnContainer = btnContainer;
    this.btnSelectFromFiles = btnSelectFromFiles;
    this.btnSelectFromGallery = btnSelectFromGallery;
    this.divider = divider;
    this.recentlyEmptyView = recentlyEmptyView;
    this.rvRecently = rvRecently;
    this.tvRecentlyEmpty = tvRecentlyEmpty;
    this.tvRecentlyUploaded = tvRecentlyUploaded;
    this.tvSelectFromFiles = tvSelectFromFiles;
    this.tvSelectFromGallary = tvSelectFromGallary;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FileAttachViewLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's own layout attributes get no container to apply to, and nothing
    // is attached; the caller adds getRoot() where it is needed.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FileAttachViewLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflater returns the layout root itself; with true it would
    // return the parent, and bind would then search the wrong view.
    View root = inflater.inflate(R.layout.file_attach_view_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FileAttachViewLayoutBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    // Each lookup writes its id into id before it searches, so a break always leaves the id of the
    // first view not found.
    missingId: {
      id = R.id.btn_container;
      // findChildViewById searches below rootView, never rootView itself, and returns null when no
      // descendant has the id. Its generic result is cast to the declared type, so a view of
      // another class with this id throws ClassCastException instead of taking the missing-id
      // path.
      ConstraintLayout btnContainer = ViewBindings.findChildViewById(rootView, id);
      if (btnContainer == null) {
        break missingId;
      }

      id = R.id.btn_select_from_files;
      LinearLayoutCompat btnSelectFromFiles = ViewBindings.findChildViewById(rootView, id);
      if (btnSelectFromFiles == null) {
        break missingId;
      }

      id = R.id.btn_select_from_gallery;
      LinearLayoutCompat btnSelectFromGallery = ViewBindings.findChildViewById(rootView, id);
      if (btnSelectFromGallery == null) {
        break missingId;
      }

      id = R.id.divider;
      FrameLayout divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.recently_empty_view;
      LinearLayout recentlyEmptyView = ViewBindings.findChildViewById(rootView, id);
      if (recentlyEmptyView == null) {
        break missingId;
      }

      id = R.id.rv_recently;
      RecyclerView rvRecently = ViewBindings.findChildViewById(rootView, id);
      if (rvRecently == null) {
        break missingId;
      }

      id = R.id.tv_recently_empty;
      TextView tvRecentlyEmpty = ViewBindings.findChildViewById(rootView, id);
      if (tvRecentlyEmpty == null) {
        break missingId;
      }

      id = R.id.tv_recently_uploaded;
      TextView tvRecentlyUploaded = ViewBindings.findChildViewById(rootView, id);
      if (tvRecentlyUploaded == null) {
        break missingId;
      }

      id = R.id.tv_select_from_files;
      TextView tvSelectFromFiles = ViewBindings.findChildViewById(rootView, id);
      if (tvSelectFromFiles == null) {
        break missingId;
      }

      id = R.id.tv_select_from_gallary;
      TextView tvSelectFromGallary = ViewBindings.findChildViewById(rootView, id);
      if (tvSelectFromGallary == null) {
        break missingId;
      }

      // This runs only after all ten lookups succeed, and a root that is not a ConstraintLayout
      // still fails here with ClassCastException.
      return new FileAttachViewLayoutBinding((ConstraintLayout) rootView, btnContainer,
          btnSelectFromFiles, btnSelectFromGallery, divider, recentlyEmptyView, rvRecently,
          tvRecentlyEmpty, tvRecentlyUploaded, tvSelectFromFiles, tvSelectFromGallary);
    }
    // getResourceName turns the int id into its package:type/name form. For example, if divider is
    // the first view not found, the message ends in id/divider.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
