/*
 * Inflates or wraps the tv_conference_zoom_btn_view layout, a RelativeLayout holding an ImageView
 * and a TextView. The root is exposed twice, through getRoot and through the
 * tvConferenceCenterBtnContainer field, which are the same object. Both inflate overloads feed
 * bind, which requires icon and then tv below the root before casting it.
 */
package com.prilavel.media.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.prilavel.media.R;

public final class TvConferenceZoomBtnViewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView tv;

  @NonNull
  public final RelativeLayout tvConferenceCenterBtnContainer;

  private TvConferenceZoomBtnViewBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView icon, @NonNull TextView tv,
      @NonNull RelativeLayout tvConferenceCenterBtnContainer) {
    this.rootView = rootView;
    this.icon = icon;
    this.tv = tv;
    this.tvConferenceCenterBtnContainer = tvConferenceCenterBtnContainer;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TvConferenceZoomBtnViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates detached and attaches with addView only when asked, so parent may be null unless
   * attachToParent is true.
   */
  @NonNull
  public static TvConferenceZoomBtnViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.tv_conference_zoom_btn_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TvConferenceZoomBtnViewBinding bind(@NonNull View rootView) {
    // A missing child view leaves the block with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      // Reached only after icon is found, so with both children absent the error names icon.
      id = R.id.tv;
      TextView tv = ViewBindings.findChildViewById(rootView, id);
      if (tv == null) {
        break missingId;
      }

      // This cast is done only after both lookups succeed, so a root of the wrong type with both
      // children present fails with ClassCastException, not the missing-id error.
      RelativeLayout tvConferenceCenterBtnContainer = (RelativeLayout) rootView;

      return new TvConferenceZoomBtnViewBinding((RelativeLayout) rootView, icon, tv,
          tvConferenceCenterBtnContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
