/*
 * Binds the action_bar_audio_call layout: a RelativeLayout root holding a call-type image, a
 * ToggleButton and a title text. inflate creates the layout and hands it to bind. bind takes
 * actionBarParent straight from the root, then looks up the three children in order. It throws a
 * NullPointerException naming the first child that is missing.
 */
package com.prilavel.media.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.prilavel.media.R;

public final class ActionBarAudioCallBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * This is the same object as rootView and getRoot, since bind assigns the root itself to this
   * field rather than searching for a child.
   */
  @NonNull
  public final RelativeLayout actionBarParent;

  @NonNull
  public final ImageView ivCallType;

  @NonNull
  public final ToggleButton toggleCameraBtn;

  @NonNull
  public final TextView tvActionBarTitle;

  private ActionBarAudioCallBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout actionBarParent, @NonNull ImageView ivCallType,
      @NonNull ToggleButton toggleCameraBtn, @NonNull TextView tvActionBarTitle) {
    this.rootView = rootView;
    this.actionBarParent = actionBarParent;
    this.ivCallType = ivCallType;
    this.toggleCameraBtn = toggleCameraBtn;
    this.tvActionBarTitle = tvActionBarTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActionBarAudioCallBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * A true attachToParent requires a non-null parent. Whatever is passed, bind receives the
   * inflated layout rather than parent.
   */
  @NonNull
  public static ActionBarAudioCallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.action_bar_audio_call, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActionBarAudioCallBinding bind(@NonNull View rootView) {
    // On a missing child view, id holds the ID reported in the exception.
    int id;
    missingId: {
      // This field gets no lookup and no id update, so it can never be the reported ID. A root
      // that is not a RelativeLayout fails here with ClassCastException before any child is
      // checked.
      RelativeLayout actionBarParent = (RelativeLayout) rootView;

      id = R.id.iv_call_type;
      ImageView ivCallType = ViewBindings.findChildViewById(rootView, id);
      if (ivCallType == null) {
        break missingId;
      }

      id = R.id.toggle_camera_btn;
      ToggleButton toggleCameraBtn = ViewBindings.findChildViewById(rootView, id);
      if (toggleCameraBtn == null) {
        break missingId;
      }

      id = R.id.tv_action_bar_title;
      TextView tvActionBarTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvActionBarTitle == null) {
        break missingId;
      }

      return new ActionBarAudioCallBinding((RelativeLayout) rootView, actionBarParent, ivCallType,
          toggleCameraBtn, tvActionBarTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
