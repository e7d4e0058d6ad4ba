/*
 * Shows a preference row whose slider sets the device's voice-call stream volume. The constructors
 * start a background task that reads the current stream volume into an atomic field, which
 * onBindViewHolder turns into slider progress. Moving the slider turns progress back into a volume
 * level and applies it through the AudioManager. Slider and stream are linked by a fixed step of
 * 100 divided by the stream's maximum volume, computed once and cached.
 */
package com.vc.gui.views.preference;

import android.content.Context;
import android.media.AudioManager;
import android.os.AsyncTask;
import android.util.AttributeSet;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.preference.Preference;
import androidx.preference.PreferenceViewHolder;

import com.prilavel.media.R;
import com.vc.gui.dialogs.AlertGenerator;
import com.vc.model.VCEngine;

import java.util.concurrent.atomic.AtomicInteger;

public class VolumeControlPreference extends Preference implements SeekBar.OnSeekBarChangeListener {
    private static final String TAG = VolumeControlPreference.class.getSimpleName();
    private static final int SEEK_BAR_MAX_VALUE = 100;

    /**
     * One task per preference, executed once from initialize, since an AsyncTask instance can run
     * only once.
     */
    private final VolumeControlTask mVolumeControlTask = new VolumeControlTask();
    /**
     * Holds a stream level, not slider progress. It stays 0 until the background read finishes, so
     * a bind before that shows the slider at zero.
     */
    private final AtomicInteger mStreamVolume = new AtomicInteger(0);
    private AudioManager mAudioManager;
    private int mStreamMaxVolume;
    private int mStep;

    private TextView mTextView;

    public VolumeControlPreference(final Context context) {
        super(context);
        initialize();
    }

    public VolumeControlPreference(final Context context,
                                   final AttributeSet attrs) {
        super(context, attrs);
        initialize();
    }

    private void initialize() {
        setLayoutResource(R.layout.volume_control_preference);
        mVolumeControlTask.execute();
    }

    @Override
    public void onBindViewHolder(PreferenceViewHolder holder) {
        final View view = holder.itemView;
        if (view != null) {
            SeekBar seekBar = view.findViewById(R.id.seekBar);
            seekBar.setMax(SEEK_BAR_MAX_VALUE);
            // With a maximum volume of 7 the step is 14, so level 5 is shown as progress 70.
            int convertedVolumeLevel = convertVolumeLevelToSeekBarProgress(mStreamVolume.get());
            seekBar.setProgress(convertedVolumeLevel);
            seekBar.setOnSeekBarChangeListener(this);

            mTextView = view.findViewById(R.id.text);
            // The label shows progress on the 0–100 scale, not the stream level.
            mTextView.setText(String.valueOf(convertedVolumeLevel));
        }
    }

    private int convertSeekBarProgressToVolumeLevel(int seekBarProgress) {
        // Integer division maps back: progress 70 / 14 = 5, progress 100 / 14 = 7 (the top level),
        // and progress 13 falls to level 0.
        return seekBarProgress / getStep();
    }

    private int convertVolumeLevelToSeekBarProgress(int volumelevel) {
        return volumelevel * getStep();
    }

    private void setVolumeLevel(int volumeLevel) {
        try {
            getAudioManager().setStreamVolume(AudioManager.STREAM_VOICE_CALL, volumeLevel, 0);
            mStreamVolume.set(volumeLevel);
        } catch (Exception e) {
            AlertGenerator.showToast(VCEngine.appInfo().getAppCtx().getResources().getString(R.string.this_action_is_not_available_now));
        }
    }

    private int getStreamVolume() {
        return getAudioManager().getStreamVolume(AudioManager.STREAM_VOICE_CALL);
    }

    /**
     * Computed on first use and cached. With a maximum of 7 it is 100 / 7 = 14, so progress 98 to
     * 100 all map to level 7.
     */
    private int getStep() {
        if (mStep == 0) {
            if (mStreamMaxVolume == 0) {
                mStreamMaxVolume = getAudioManager().getStreamMaxVolume(AudioManager.STREAM_VOICE_CALL);
            }

            mStep = SEEK_BAR_MAX_VALUE / mStreamMaxVolume;
        }

        return mStep;
    }

    /**
     * Fetched from the application context on first use and then reused.
     */
    private AudioManager getAudioManager() {
        if (mAudioManager == null) {
            mAudioManager = (AudioManager) VCEngine.appInfo().getAppCtx().getSystemService(Context.AUDIO_SERVICE);
        }

        return mAudioManager;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Runs on every progress change, whether or not it came from the user, and applies the
        // volume immediately rather than on release.
        mTextView.setText(String.valueOf(progress));
        int volumeLevel = convertSeekBarProgressToVolumeLevel(progress);
        setVolumeLevel(volumeLevel);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }

    /**
     * Reads the stream volume off the main thread; onPostExecute then stores it on the main
     * thread.
     */
    class VolumeControlTask extends AsyncTask<Void, Void, Integer> {

        @Override
        protected Integer doInBackground(Void... voids) {
            return getStreamVolume();
        }

        @Override
        protected void onPostExecute(Integer volume) {
            mStreamVolume.set(volume);
        }
    }
}
