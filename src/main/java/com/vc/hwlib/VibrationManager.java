/*
 * Drives device vibration through the system Vibrator, which it looks up from the application
 * context on each call instead of keeping it. Every vibrate call cancels the current vibration
 * first and then starts the looping ring pattern for RING. The lifecycle methods do nothing.
 */
package com.vc.hwlib;

import android.content.Context;
import android.os.VibrationEffect;
import android.os.Vibrator;

import com.vc.interfaces.IVibrationManager;
import com.vc.model.VCEngine;
import com.vc.utils.OsVersionInfo;
import com.vc.utils.log.AppLogger;

import java.util.Objects;

public class VibrationManager implements IVibrationManager {

    /**
     * Timings in milliseconds, alternating off/on from a 0 ms start delay: buzz 1300, pause 600,
     * buzz 1300; with repeat index 2 the cycle restarts at the 600 ms pause until cancelled.
     */
    private final static long[] RING_VIBRATE_PATTERN = new long[]{0, 1300, 600, 1300};

    @Override
    protected void finalize() throws Throwable {
        if (!VCEngine.getConfig().isPlayMarketRelease) {
            AppLogger.i(VibrationManager.class.getName(), "Finalize");
        }
        super.finalize();
    }

    @Override
    public void configureManager() {}

    @Override
    public void startManager() { }

    @Override
    public void stopManager() {}

    @Override
    public void vibrate(final VibrationType vibrationType) {
        final Vibrator vibrator = getVibrator();
        if (Objects.isNull(vibrator)) return;
        // Cancelling first makes a new request replace any running pattern; any type other than
        // RING only stops vibration.
        vibrator.cancel();
        switch (vibrationType) {
            case RING:
                // VibrationEffect exists only from API 26, so the older long[] overload is used
                // otherwise, with the same pattern and repeat index.
                if (OsVersionInfo.hasO()) {
                    vibrator.vibrate(VibrationEffect.createWaveform(RING_VIBRATE_PATTERN, 2));
                } else {
                    vibrator.vibrate(RING_VIBRATE_PATTERN, 2);
                }
                break;
        }
    }

    @Override
    public void stopVibrate() {
        final Vibrator vibrator = getVibrator();
        if (Objects.isNull(vibrator)) return;
        vibrator.cancel();
    }

    private Vibrator getVibrator() {
        return (Vibrator) VCEngine.appInfo().getAppCtx().getSystemService(Context.VIBRATOR_SERVICE);
    }
}
