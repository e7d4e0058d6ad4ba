/*
 * Drives the system Vibrator for incoming-call alerts. Pattern methods loop their waveform from
 * the start until stopVibrate cancels it, shortVibration buzzes once for ONE_SHOT_DURATION
 * milliseconds, and the silent-only method vibrates only when the audio manager reports silent
 * mode. The Vibrator is fetched once from the application context and reused. The VibrationMode
 * constants name the modes, but no method here maps a mode to a call.
 */
package com.vc.hwlib.audio.ringtone.impl;

import android.content.Context;
import android.os.VibrationEffect;
import android.os.Vibrator;

import androidx.annotation.IntDef;

import com.vc.hwlib.audio.PrilavelAudioManager;
import com.vc.hwlib.audio.ringtone.interfaces.IRingtoneVibration;
import com.vc.model.VCEngine;
import com.vc.utils.OsVersionInfo;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * <p>
 * Feature contains an vibration for incoming call.
 * </p>
 */
public class RingtoneVibration implements IRingtoneVibration {
    /**
     * Timings in ms alternating off and on: 0 ms wait, 400 on, 200 off, 400 on; the long pattern
     * lengthens each buzz to 800.
     */
    private static final long[] DEFAULT_VIBRATE_PATTERN = {0, 400, 200, 400};
    private static final long[] LONG_VIBRATE_PATTERN = {0, 800, 200, 800};
    private static final int ONE_SHOT_DURATION = 1000;

    @Retention(RetentionPolicy.SOURCE)
    @IntDef(value = {VIBRATION_OFF, VIBRATION_MODE_DEFAULT, VIBRATION_MODE_SHORT, VIBRATION_MODE_LONG, VIBRATION_MODE_ONLY_IF_SILENT})
    public @interface VibrationMode{}
    public static final int VIBRATION_OFF = 0;
    public static final int VIBRATION_MODE_DEFAULT = 1;
    public static final int VIBRATION_MODE_SHORT = 2;
    public static final int VIBRATION_MODE_LONG = 3;
    public static final int VIBRATION_MODE_ONLY_IF_SILENT = 4;

    private Vibrator mVibratorService;

    @Override
    public boolean hasVibration() {
        return getVibratorService().hasVibrator();
    }

    @Override
    public void stopVibrate() {
        getVibratorService().cancel();
    }

    @Override
    public void defaultVibration() {
        // Repeat index 0 restarts the pattern from its first entry, so vibration continues until
        // stopVibrate.
        performLongVibration(DEFAULT_VIBRATE_PATTERN, 0);
    }

    @Override
    public void shortVibration() {
        performOneShotVibration(ONE_SHOT_DURATION);
    }

    @Override
    public void longVibration() {
        performLongVibration(LONG_VIBRATE_PATTERN, 0);
    }

    @Override
    public void vibrateOnlyInTheSilentMode() {
        // Uses the default looping pattern, so stopVibrate is needed here too.
        if (PrilavelAudioManager.Instance().DefineIfSilentModeSetting()) {
            defaultVibration();
        }
    }

    /**
     * Application context must not be {@code null}
     * to get an {@link Vibrator vibrator service}.
     */
    private Vibrator getVibratorService() {
        if (mVibratorService == null) {
            mVibratorService = (Vibrator) VCEngine.appInfo().getAppCtx().getSystemService(Context.VIBRATOR_SERVICE);
        }
        return mVibratorService;
    }

    private void performOneShotVibration(int duration) {
        // When OsVersionInfo.hasO() is false, the older long-based vibrate overloads take the same
        // duration or pattern.
        if (OsVersionInfo.hasO()) {
            VibrationEffect effect = VibrationEffect.createOneShot(duration, VibrationEffect.DEFAULT_AMPLITUDE);
            getVibratorService().vibrate(effect);
        } else {
            getVibratorService().vibrate(duration);
        }
    }

    private void performLongVibration(long[] pattern, int repeat) {
        if (OsVersionInfo.hasO()) {
            VibrationEffect effect = VibrationEffect.createWaveform(pattern, repeat);
            getVibratorService().vibrate(effect);
        } else {
            getVibratorService().vibrate(pattern, repeat);
        }
    }
}
