/*
 * Wraps a VideoView with a seek bar, play and mute buttons and a position/duration label, all
 * inflated from one layout. Real control begins when the VideoView reports its MediaPlayer
 * prepared: onPrepared hands the player to setMediaPlayer, which restores the saved position,
 * volume and view size. While playing, a Timer polls the position every 100 ms into
 * positionInVideo, which the seek bar, the time label and onPause all share. Sizing needs both the
 * video size from the player and the view size from a one-shot pre-draw listener, and whichever
 * arrives last triggers the fit.
 */
package com.vc.gui.views;

import android.content.Context;
import android.graphics.PorterDuff;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

import com.prilavel.media.R;
import com.vc.model.VCEngine;
import com.vc.utils.ConfigurationHelper;
import com.vc.utils.convertvalues.DateTimeHelper;

import java.util.Timer;
import java.util.TimerTask;

/**
 * <p>View for showing a video</p>
 * <p>
 * Uses the media player prepared by the video view. Contains video playback controls.
 */
public class TCVideoPlayer extends ConstraintLayout implements View.OnClickListener, MediaPlayer.OnPreparedListener,
        SeekBar.OnSeekBarChangeListener, DefaultLifecycleObserver {
    public static final String TAG = "TCVideoPlayer";

    private VideoView videoView;
    private SeekBar seekBar;
    private ImageView ivPlayButton;
    private ImageView ivMuteButton;
    /**
     * Set when a seek-bar drag paused running playback, so that the end of the drag resumes it.
     */
    private boolean needPlay = false;
    /**
     * Player handed over in onPrepared and null until then; while null, startPlay skips
     * videoView.start(), setVolume does nothing and onPause saves nothing.
     */
    private MediaPlayer mediaPlayer;
    private TextView tvVideoTimer;
    private Handler nHandler;
    /**
     * Playback position in milliseconds, written by the timer and by onPause and read back when a
     * player is prepared; it starts at 1.
     */
    int positionInVideo = 1;
    /**
     * Polling timer that exists only while playing; startPlay replaces it and pausePlay cancels
     * it.
     */
    private Timer playTimer;
    private View layoutView;
    private boolean isMute = false;
    private final PreDrawListener preDrawListener = new PreDrawListener();
    /**
     * Video dimensions come from the prepared player and screen dimensions from the first
     * pre-draw; zero means not yet known and blocks resizing.
     */
    private int videoH = 0;
    private int videoW = 0;
    private int screenH = 0;
    private int screenW = 0;
    private ConstraintLayout bottomContainer;
    private int bottomMargin = 0;

    public TCVideoPlayer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public TCVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public TCVideoPlayer(Context context) {
        super(context);
        init();
    }

    /**
     * Applies the stored bottomMargin to the bottom control container. updateVideoScreen calls
     * this before its early returns, so the margin changes even when video sizing is skipped.
     */
    public void updateSeekBarPosition() {
        ConstraintLayout.LayoutParams bottomContainerParams = (ConstraintLayout.LayoutParams) bottomContainer.getLayoutParams();
        bottomContainerParams.bottomMargin = bottomMargin;
        bottomContainer.setLayoutParams(bottomContainerParams);
        bottomContainer.invalidate();
    }

    private void init() {
        nHandler = new Handler(Looper.getMainLooper());

        LayoutInflater inflater = LayoutInflater.from(getContext());
        // Inflating with this as root attaches the layout here, so layoutView is this view and the
        // lookups below search its children.
        layoutView = inflater.inflate(R.layout.video_player_layout, this);
        // The listener removes itself on the first pre-draw, so the view size is read once, after
        // the first layout.
        layoutView.getViewTreeObserver().addOnPreDrawListener(preDrawListener);

        bottomContainer = layoutView.findViewById(R.id.bottom_container);
        videoView = layoutView.findViewById(R.id.video_view);
        videoView.setOnPreparedListener(this);
        videoView.setOnClickListener(this);

        seekBar = layoutView.findViewById(R.id.seek_bar);
        seekBar.getProgressDrawable().setColorFilter(getResources().getColor(R.color.SecondaryDark, null),
                PorterDuff.Mode.SRC_IN);
        seekBar.getThumb().setColorFilter(getResources().getColor(R.color.TextWhiteColor, null),
                PorterDuff.Mode.SRC_IN);
        seekBar.setOnSeekBarChangeListener(this);

        ivPlayButton = layoutView.findViewById(R.id.iv_btn_play);
        ivPlayButton.setOnClickListener(this);
        ivMuteButton = layoutView.findViewById(R.id.iv_mute_btn);
        ivMuteButton.setOnClickListener(this);
        tvVideoTimer = layoutView.findViewById(R.id.tv_video_timer);

        this.setTag(TAG);

        // Nothing is playing yet, so the play button starts visible.
        updatePlayButton();
        if (ConfigurationHelper.isAndroidTvMode()){
            setTvLogic();
        }
    }

    /**
     * On TV the play button takes focus instead of the video, D-pad down and up move between it
     * and the seek bar, and clicking the seek bar toggles playback through the video view's click
     * handler.
     */
    private void setTvLogic(){
        ivPlayButton.setFocusableInTouchMode(true);
        videoView.setFocusableInTouchMode(false);
        ivPlayButton.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                ivPlayButton.setBackground(ContextCompat.getDrawable(VCEngine.appInfo().getAppCtx(), R.drawable.bg_play_button_focused));
            } else {
                ivPlayButton.setBackground(ContextCompat.getDrawable(VCEngine.appInfo().getAppCtx(), R.drawable.bg_play_button));
            }
        });
        ivPlayButton.setNextFocusDownId(seekBar.getId());
        seekBar.setNextFocusUpId(ivPlayButton.getId());
        seekBar.setOnClickListener(view -> {
            videoView.callOnClick();
        });
        ivPlayButton.requestFocus(200);
    }

    /**
     * Loading is asynchronous; seek bar max and position are set again in setMediaPlayer once
     * onPrepared fires.
     */
    public void setVideoPath(String path) {
        videoView.setVideoPath(path);
        videoView.seekTo(positionInVideo);
        seekBar.setMax(videoView.getDuration());
    }

    private void updatePlayButton() {
        ivPlayButton.setVisibility(videoView.isPlaying() ? INVISIBLE : VISIBLE);
    }

    /**
     * Records the video size and fits the view now only if the screen size is already known;
     * otherwise the pre-draw listener does it later. It then restores positionInVideo on both bar
     * and player and reapplies mute, label and icon.
     */
    private void setMediaPlayer(MediaPlayer mediaPlayer) {
        this.mediaPlayer = mediaPlayer;
        videoH = mediaPlayer.getVideoHeight();
        videoW = mediaPlayer.getVideoWidth();
        if (screenH != 0 && screenW != 0) {
            updateVideoScreen(screenH, screenW, bottomMargin);
        }
        seekBar.setMax(mediaPlayer.getDuration());
        seekBar.setProgress(positionInVideo);
        mediaPlayer.seekTo(positionInVideo);
        setVolume();
        updateTimeView();
        updateMuteView();
    }

    /**
     * Fits the video within visibleH by visibleW, keeping aspect. Example: a 1080-high, 1920-wide
     * video in an 800 by 1000 view is landscape, scale 1000/1920 ≈ 0.52, height 562 < 800, giving
     * 1000 wide by 562 high. A 1920-high, 1080-wide video there is portrait, scale 800/1920 ≈
     * 0.42, width 450, giving 450 by 800.
     */
    public void updateVideoScreen(int visibleH, int visibleW, int bottundMarginSize) {
        this.bottomMargin = bottundMarginSize;
        updateSeekBarPosition();
        // A zero on either side means that size has not arrived yet; setMediaPlayer or the
        // pre-draw listener repeats the call once it has.
        if (visibleH == 0 || visibleW == 0) return;
        if (videoH == 0 || videoW == 0) return;

        ConstraintLayout.LayoutParams viewParams = (ConstraintLayout.LayoutParams) videoView.getLayoutParams();
        int newHeight, newWidth;
        float scale;

        if (isVideoPortrait(videoH, videoW)) {
            scale = (float) visibleH / videoH;
            viewParams.height = visibleH;
            newWidth = (int) (videoW * scale);
            if (newWidth < visibleW) {
                viewParams.width = newWidth;
            } else {
                viewParams.width = visibleW;
            }
        } else {
            scale = (float) visibleW / videoW;
            viewParams.width = visibleW;
            newHeight = (int) (videoH * scale);
            if (newHeight < visibleH) {
                viewParams.height = newHeight;
            } else {
                viewParams.height = visibleH;
            }
        }
        videoView.setLayoutParams(viewParams);
    }

    /**
     * Mute sets both channels to 0 and unmute to full 1.0; before prepare this does nothing, so
     * setMediaPlayer applies it again.
     */
    private void setVolume() {
        if (mediaPlayer != null) {
            if (isMute) {
                mediaPlayer.setVolume(0f, 0f);
            } else {
                mediaPlayer.setVolume(1f, 1f);
            }
        }
    }

    /**
     * Taps on the video or the play button toggle play and pause; the mute button flips isMute and
     * applies it at once.
     */
    @Override
    public void onClick(View view) {
        if (view.getId() == ivPlayButton.getId() || view.getId() == videoView.getId()) {
            if (videoView != null) {
                if (!videoView.isPlaying()) {
                    startPlay();
                } else {
                    pausePlay();
                    ivPlayButton.requestFocus(200);
                }
            }
        } else if (view.getId() == ivMuteButton.getId()) {
            isMute = !isMute;
            setVolume();
            updateMuteView();
        }
    }

    /**
     * The plain icon shows while muted and the pressed variant while sound is on.
     */
    private void updateMuteView() {
        ivMuteButton.setImageDrawable(ContextCompat.getDrawable(getContext(),
                isMute ? R.drawable.ic_tv_conference_vol_icon : R.drawable.ic_tv_conference_vol_icon_pressed));
    }

    /**
     * Replaces any running timer with a new one that, every 100 ms on the timer's own thread,
     * copies the current position into positionInVideo and the seek bar and refreshes the label.
     */
    private void startPlay() {
        if (mediaPlayer != null && !videoView.isPlaying()) videoView.start();
        if (playTimer != null) playTimer.cancel();
        playTimer = new Timer();
        playTimer.schedule(new TimerTask () {
            @Override
            public void run() {
                if (mediaPlayer != null) {
                    // Reset to 0 first, so a getCurrentPosition that throws IllegalStateException
                    // leaves 0 rather than a stale value.
                    positionInVideo = 0;
                    try {
                        positionInVideo = videoView.getCurrentPosition();
                    } catch (IllegalStateException ignored) {

                    }
                }
                seekBar.setProgress(positionInVideo, true);
                updateTimeView();
            }
        }, 0, 100);
        updatePlayButton();
    }

    /**
     * Stopping the timer freezes positionInVideo at its last sample; a cancelled Timer cannot be
     * reused, so it is nulled and startPlay builds a new one.
     */
    private void pausePlay() {
        if (videoView != null && videoView.isPlaying()) videoView.pause();

        if (playTimer != null) {
            try {
                playTimer.cancel();
                playTimer = null;
            } catch (Exception ignored) {

            }
        }

        updatePlayButton();
    }

    /**
     * Posts to the main-thread handler because the timer calls this from its own thread; the label
     * shows position and duration through the time_play_str resource.
     */
    private void updateTimeView() {
        if (videoView != null) {
            nHandler.post(() -> {
                    String timeStr = getResources().getString(R.string.time_play_str,
                            DateTimeHelper.getMinSecStr(positionInVideo),
                            DateTimeHelper.getMinSecStr(videoView.getDuration()));
                    tvVideoTimer.setText(timeStr);
            });
        }
    }

    @Override
    public void onPrepared(MediaPlayer mediaPlayer) {
        setMediaPlayer(mediaPlayer);
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
        // Only user-driven changes seek; without the b check, every timer tick that moves the bar
        // would also seek the video.
        if (b) videoView.seekTo(seekBar.getProgress());
    }

    /**
     * Dragging pauses playback only if it was running; onStopTrackingTouch then resumes and clears
     * needPlay.
     */
    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        if (videoView.isPlaying()) {
            needPlay = true;
            pausePlay();
        }
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        if(needPlay) startPlay();
        needPlay = false;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    /**
     * Save current play position and pause video
     */
    public void onPause() {
        // Without a player nothing is saved or paused; a failed position read saves 0, so later
        // playback restarts from the beginning.
        if (mediaPlayer != null) {
            try {
                positionInVideo = videoView.getCurrentPosition();
            } catch (IllegalStateException e) {
                positionInVideo = 0;
            }
            pausePlay();
        }
    }

    @Override
    public void onPause(LifecycleOwner owner) {
        onPause();
    }

    /**
     * Stops playback and the timer, then releases the player, after which the MediaPlayer cannot
     * be used for playback.
     */
    public void release() {
        if (videoView != null) {
            pausePlay();
            if (mediaPlayer != null) mediaPlayer.release();
        }
    }

    /**
     * Set LifeCycle instance of current activity to {@link TCVideoPlayer}
     *
     * @param lifecycle is the lifecycle of current activity/fragment
     */
    public void setLifeCycle(Lifecycle lifecycle) {
        lifecycle.addObserver(this);
    }

    /**
     * Remove LifeCycle instance from {@link TCVideoPlayer}
     *
     * @param lifecycle is the lifecycle of current activity/fragment
     */
    public void removeLifeCycle(Lifecycle lifecycle) {
        lifecycle.removeObserver(this);
    }

    /**
     * Square videos count as landscape and are fitted to the width.
     */
    private boolean isVideoPortrait(int videoHeight, int videoWidth) {
        return videoHeight > videoWidth;
    }

    /**
     * Returns the inner VideoView, not this container.
     */
    public View getView(){
        return videoView;
    }

    /**
     * Returning true lets the first frame draw; because the listener removes itself, later size
     * changes refit the video only through outside calls to updateVideoScreen.
     */
    private class PreDrawListener implements ViewTreeObserver.OnPreDrawListener {
        @Override
        public boolean onPreDraw() {
            if (layoutView != null) {
                layoutView.getViewTreeObserver().removeOnPreDrawListener(this);
                screenH = layoutView.getHeight();
                screenW = layoutView.getWidth();
                updateVideoScreen(screenH, screenW, bottomMargin);
            }
            return true;
        }
    }
}
