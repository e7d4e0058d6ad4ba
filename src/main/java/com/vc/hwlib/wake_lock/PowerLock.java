/*
 * Keeps one shared instance that lazily creates two PowerManager wake locks, one for proximity
 * screen-off and one full wake lock for screen capture, and turns them on and off through the
 * timed helpers in PowerLockAbs. Each acquire method builds its lock on first use and stores it in
 * a field, so later acquire and release calls act on that same object. Release methods do nothing
 * until the matching acquire has created the lock. The Wi-Fi helpers act on a WifiLock owned by
 * the caller and flip it only when its held state differs.
 */
package com.vc.hwlib.wake_lock;

import android.net.wifi.WifiManager;
import android.os.PowerManager;

import com.vc.utils.log.AppLogger;

public class PowerLock extends PowerLockAbs {
    public static final String TAG = "PowerLock";
    private static final boolean PRINT_LOG = true;
    /**
     * Passed as the level argument to PowerManager.newWakeLock when the proximity lock is created.
     */
    private static final int PROXIMITY_SCREEN_OFF_WAKE_LOCK = 32;

    private PowerManager.WakeLock mProximityLock;
    private PowerManager.WakeLock mScreenCaptureLock;

    private PowerLock() {
    }

    /**
     * The holder class is loaded on the first call here, so the JVM's class initialisation creates
     * the single instance lazily and only once, even across threads.
     */
    public static PowerLock getInstance() {
        return PowerLockHolder.HOLDER_INSTANCE;
    }

    @Override
    PowerManager.WakeLock provideProximityWakeLock() {
        PowerManager pm = obtainPowerManager();
        // Yields null when no PowerManager is available; acquireLock then skips it and the field
        // stays null, so the next acquire tries to create it again.
        return pm != null ? pm.newWakeLock(PROXIMITY_SCREEN_OFF_WAKE_LOCK, TAG) : null;
    }

    @Override
    PowerManager.WakeLock provideScreenCaptureWakeLock() {
        PowerManager pm = obtainPowerManager();
        return pm != null ? pm.newWakeLock(PowerManager.FULL_WAKE_LOCK, TAG) : null;
    }

    public void acquireProximityScreenOffLock() {
        if (mProximityLock == null) {
            mProximityLock = provideProximityWakeLock();
        }
        acquireLock(mProximityLock);
    }

    public void releaseProximityScreenOffLock() {
        if (mProximityLock == null) {
            return;
        }
        releaseLock(mProximityLock);
    }

    public void acquireScreenCaptureWakeLock() {
        if (mScreenCaptureLock == null) {
            mScreenCaptureLock = provideScreenCaptureWakeLock();
        }
        acquireLock(mScreenCaptureLock);
    }

    public void releaseScreenCaptureWakeLock() {
        if (mScreenCaptureLock == null) {
            return;
        }
        releaseLock(mScreenCaptureLock);
    }

    public void lockWifi(WifiManager.WifiLock wifiLock) {
        log("Try lock Wifi");
        if (wifiLock != null) {
            // The held check stops repeated calls from stacking acquisitions on a
            // reference-counted lock; a null lock is ignored.
            if (!wifiLock.isHeld()) {
                wifiLock.acquire();
                log("Wifi Locked");
            }
        }
    }

    public void unlockWifi(WifiManager.WifiLock wifiLock) {
        log("Try unlock Wifi");
        if (wifiLock != null) {
            if (wifiLock.isHeld()) {
                wifiLock.release();
                log("Wifi unlocked");
            }
        }
    }

    private void log(String message) {
        if (PRINT_LOG) {
            AppLogger.d(TAG, message);
        }
    }

    private static class PowerLockHolder {
        private static final PowerLock HOLDER_INSTANCE = new PowerLock();
    }
}
