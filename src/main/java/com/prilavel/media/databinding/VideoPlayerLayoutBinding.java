/*
 * Wraps an inflated video player layout and holds typed references to six of its child views, so
 * callers reach them without repeated lookups. Both inflate overloads build the tree from
 * R.layout.video_player_layout and hand the root to bind. bind looks up each child by id in a
 * fixed order and builds the binding only if all are present. The root must be a ConstraintLayout
 * because bind casts it, and a missing child ends in a NullPointerException that names its
 * resource.
 */
package com.prilavel.media.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.prilavel.media.R;

public final class VideoPlayerLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout bottomContainer;

  @NonNull
  public final ImageView ivBtnPlay;

  @NonNull
  public final ImageView ivMuteBtn;

  @NonNull
  public final SeekBar seekBar;

  @NonNull
  public final TextView tvVideoTimer;

  @NonNull
  public final VideoView videoView;

  private VideoPlayerLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout bottomContainer, @NonNull ImageView ivBtnPlay,
      @NonNull ImageView ivMuteBtn, @NonNull SeekBar seekBar, @NonNull TextView tvVideoTimer,
      @NonNull VideoView videoView) {
    this.rootView = rootView;
    this.bottomContainer = bottomContainer;
    this.ivBtnPlay = ivBtnPlay;
    this.ivMuteBtn = ivMuteBtn;
    this.seekBar = seekBar;
    this.tvVideoTimer = tvVideoTimer;
    this.videoView = videoView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VideoPlayerLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and stays
    // detached until the caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VideoPlayerLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not passed to the inflater, so parent only supplies layout params and the
    // root is added by hand below. A true attachToParent with a null parent fails at addView.
    View root = inflater.inflate(R.layout.video_player_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VideoPlayerLayoutBinding bind(@NonNull View rootView) {
    int id;
    // Any failed lookup breaks out of this labeled block with id still holding the id that was not
    // found; reaching the return means all six were found.
    missingId: {
      id = R.id.bottom_container;
      ConstraintLayout bottomContainer = ViewBindings.findChildViewById(rootView, id);
      if (bottomContainer == null) {
        break missingId;
      }

      id = R.id.iv_btn_play;
      ImageView ivBtnPlay = ViewBindings.findChildViewById(rootView, id);
      if (ivBtnPlay == null) {
        break missingId;
      }

      id = R.id.iv_mute_btn;
      ImageView ivMuteBtn = ViewBindings.findChildViewById(rootView, id);
      if (ivMuteBtn == null) {
        break missingId;
      }

      id = R.id.seek_bar;
      SeekBar seekBar = ViewBindings.findChildViewById(rootView, id);
      if (seekBar == null) {
        break missingId;
      }

      id = R.id.tv_video_timer;
      TextView tvVideoTimer = ViewBindings.findChildViewById(rootView, id);
      if (tvVideoTimer == null) {
        break missingId;
      }

      id = R.id.video_view;
      VideoView videoView = ViewBindings.findChildViewById(rootView, id);
      if (videoView == null) {
        break missingId;
      }

      return new VideoPlayerLayoutBinding((ConstraintLayout) rootView, bottomContainer, ivBtnPlay,
          ivMuteBtn, seekBar, tvVideoTimer, videoView);
    }
    // getResourceName turns the numeric id into its full resource name for the message, for
    // example the seek_bar entry when the layout has no seek bar.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
