/*
 * Base for wake-lock holders: it caches the system PowerManager from the application context and
 * acquires or releases a given lock only when its held state allows, leaving subclasses to create
 * the two lock kinds.
 */
package com.vc.hwlib.wake_lock;

import android.content.Context;
import android.os.PowerManager;

import com.vc.model.VCEngine;

abstract class PowerLockAbs {
    /**
     * 10 × 60 × 1000 = 600000 ms, so an acquired lock times out after ten minutes even if
     * releaseLock is never called.
     */
    private static final long DEFAULT_WAKE_LOCK_TIME_OUT = 10 * 60 * 1000L;

    private PowerManager mPowerManager;

    PowerManager obtainPowerManager() {
        if (mPowerManager == null) {
            mPowerManager = (PowerManager) VCEngine.appInfo().getAppCtx().getSystemService(Context.POWER_SERVICE);
        }
        return mPowerManager;
    }

    void acquireLock(PowerManager.WakeLock wakeLock) {
        if (wakeLock != null && !wakeLock.isHeld()) {
            wakeLock.acquire(DEFAULT_WAKE_LOCK_TIME_OUT);
        }
    }

    void releaseLock(PowerManager.WakeLock wakeLock) {
        if (wakeLock != null && wakeLock.isHeld()) wakeLock.release();
    }

    abstract PowerManager.WakeLock provideProximityWakeLock();

    abstract PowerManager.WakeLock provideScreenCaptureWakeLock();
}
