/*
 * Binds rectangle_user_view, giving typed access to its RelativeLayout root, an AvatarView, a
 * LinearLayout and two TextViews. Callers either inflate through the static overloads or pass an
 * existing root to bind. Both paths end in bind, which checks all four children before any
 * instance exists, so a returned binding never holds a null child field.
 */
package com.prilavel.media.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.prilavel.media.R;
import com.vc.gui.views.AvatarView;

public final class RectangleUserViewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AvatarView ivUserStub;

  @NonNull
  public final LinearLayout llNotifyIcons;

  @NonNull
  public final TextView tvAdditional2;

  @NonNull
  public final TextView tvName;

  private RectangleUserViewBinding(@NonNull RelativeLayout rootView,
      @NonNull AvatarView ivUserStub, @NonNull LinearLayout llNotifyIcons,
      @NonNull TextView tvAdditional2, @NonNull TextView tvName) {
    this.rootView = rootView;
    this.ivUserStub = ivUserStub;
    this.llNotifyIcons = llNotifyIcons;
    this.tvAdditional2 = tvAdditional2;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RectangleUserViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RectangleUserViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; attaching happens in the addView call, which
    // requires parent to be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.rectangle_user_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RectangleUserViewBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in declaration order. If both tv_additional_2 and tv_name are absent, the
    // message names tv_additional_2, because it is checked first and the break skips the rest.
    missingId: {
      id = R.id.iv_user_stub;
      AvatarView ivUserStub = ViewBindings.findChildViewById(rootView, id);
      if (ivUserStub == null) {
        break missingId;
      }

      id = R.id.ll_notify_icons;
      LinearLayout llNotifyIcons = ViewBindings.findChildViewById(rootView, id);
      if (llNotifyIcons == null) {
        break missingId;
      }

      id = R.id.tv_additional_2;
      TextView tvAdditional2 = ViewBindings.findChildViewById(rootView, id);
      if (tvAdditional2 == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      // The cast requires the root to be a RelativeLayout; any other root type throws
      // ClassCastException instead of the missing-view exception.
      return new RectangleUserViewBinding((RelativeLayout) rootView, ivUserStub, llNotifyIcons,
          tvAdditional2, tvName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
