/*
 * Wraps a menu-button view: a FrameLayout root holding an image view, a second FrameLayout and a
 * title TextView. inflate builds the tree from R.layout.attach_menu_button_layout and passes it to
 * bind. bind resolves the three children by id in a fixed order and wraps them with the root, or
 * throws naming the first id that was not found.
 */
package com.prilavel.media.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.prilavel.media.R;

public final class AttachMenuButtonLayoutBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView attachMenuBtnIv;

  @NonNull
  public final FrameLayout attachMenuBtnSelectedView;

  @NonNull
  public final TextView attachMenuBtnTvTitle;

  /**
   * Private, so every instance comes from bind with all three children already resolved.
   */
  private AttachMenuButtonLayoutBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView attachMenuBtnIv, @NonNull FrameLayout attachMenuBtnSelectedView,
      @NonNull TextView attachMenuBtnTvTitle) {
    this.rootView = rootView;
    this.attachMenuBtnIv = attachMenuBtnIv;
    this.attachMenuBtnSelectedView = attachMenuBtnSelectedView;
    this.attachMenuBtnTvTitle = attachMenuBtnTvTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AttachMenuButtonLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root's layout_ attributes have no parent to be resolved
    // against.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AttachMenuButtonLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching gives parent-specific layout params while still
    // returning the inflated root. When attachToParent is true, parent must be non-null for
    // addView.
    View root = inflater.inflate(R.layout.attach_menu_button_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AttachMenuButtonLayoutBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id so the error can name it.
    int id;
    // The image, then the selected view, then the title are looked up; the first null jumps past
    // the return with id left on that lookup.
    missingId: {
      id = R.id.attach_menu_btn_iv;
      ImageView attachMenuBtnIv = ViewBindings.findChildViewById(rootView, id);
      if (attachMenuBtnIv == null) {
        break missingId;
      }

      id = R.id.attach_menu_btn_selected_view;
      // The view found under this id must be a FrameLayout to match the declared type.
      FrameLayout attachMenuBtnSelectedView = ViewBindings.findChildViewById(rootView, id);
      if (attachMenuBtnSelectedView == null) {
        break missingId;
      }

      id = R.id.attach_menu_btn_tv_title;
      TextView attachMenuBtnTvTitle = ViewBindings.findChildViewById(rootView, id);
      if (attachMenuBtnTvTitle == null) {
        break missingId;
      }

      // The root must itself be a FrameLayout, or this cast throws ClassCastException.
      return new AttachMenuButtonLayoutBinding((FrameLayout) rootView, attachMenuBtnIv,
          attachMenuBtnSelectedView, attachMenuBtnTvTitle);
    }
    // getResourceName turns the failed numeric id into its readable resource name for the
    // exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
