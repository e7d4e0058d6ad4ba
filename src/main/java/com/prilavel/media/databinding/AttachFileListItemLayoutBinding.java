/*
 * Wraps an inflated list-item view so callers get typed, non-null references to its RelativeLayout
 * root, two image views and two text views. Both inflate overloads build the tree from
 * R.layout.attach_file_list_item_layout and hand it to bind. bind looks up each child by id and
 * either returns a binding holding all of them or throws a NullPointerException naming the first
 * id it could not resolve. All fields are final, so a binding stays tied to the views found when
 * it was bound.
 */
package com.prilavel.media.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.prilavel.media.R;

public final class AttachFileListItemLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppCompatImageView ivFilePreview;

  @NonNull
  public final AppCompatImageView selectedView;

  @NonNull
  public final TextView tvInfo;

  @NonNull
  public final TextView tvName;

  /**
   * Private, so instances only come from bind, and each one has passed every child lookup.
   */
  private AttachFileListItemLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatImageView ivFilePreview, @NonNull AppCompatImageView selectedView,
      @NonNull TextView tvInfo, @NonNull TextView tvName) {
    this.rootView = rootView;
    this.ivFilePreview = ivFilePreview;
    this.selectedView = selectedView;
    this.tvInfo = tvInfo;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AttachFileListItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater has nothing to resolve the root's layout params against, so
    // layout_ attributes on the root element are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AttachFileListItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build layout params for the parent
    // type and still return the inflated root rather than the parent. Attaching then happens
    // through addView only when asked, so parent must be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.attach_file_list_item_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AttachFileListItemLayoutBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id so the error can name it.
    int id;
    // Lookups run in a fixed order and stop at the first null, so ids after a missing one are
    // never checked. For example, if tv_info is absent, tv_name is not searched.
    missingId: {
      id = R.id.iv_file_preview;
      AppCompatImageView ivFilePreview = ViewBindings.findChildViewById(rootView, id);
      if (ivFilePreview == null) {
        break missingId;
      }

      id = R.id.selected_view;
      AppCompatImageView selectedView = ViewBindings.findChildViewById(rootView, id);
      if (selectedView == null) {
        break missingId;
      }

      id = R.id.tv_info;
      TextView tvInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvInfo == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      // The cast requires the root to be a RelativeLayout; any other root type throws
      // ClassCastException here rather than the missing-view error.
      return new AttachFileListItemLayoutBinding((RelativeLayout) rootView, ivFilePreview,
          selectedView, tvInfo, tvName);
    }
    // id still holds the lookup that failed, and getResourceName turns it into a name of the form
    // package:type/entry for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
