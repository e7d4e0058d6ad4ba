/*
 * Tracks the battery from broadcast intents and moves the native video engine into or out of a
 * reduced mode. Callers pass each intent to update. update stores the intent's extras as an
 * immutable BatteryState snapshot in an atomic reference, then applies the low-mode rules. The
 * low-battery and low-mode flags are static, so every instance shares them, while each instance
 * keeps its own snapshot. Both mode changes in update go through switchLowPerfomanceMode, which
 * sets the flag and pushes video parameters to the native manager.
 */
package com.vc.hwlib;

import android.content.Intent;
import android.os.BatteryManager;
import android.os.Bundle;

import com.vc.interfaces.IBatteryHelper;
import com.vc.interfaces.IPreferenceHolder;
import com.vc.model.VCEngine;
import com.vc.utils.log.AppLogger;

import java.util.concurrent.atomic.AtomicReference;

public class BatteryHelper implements IBatteryHelper
{
    private static final boolean PRINT_LOG = false;
    private static final String TAG = BatteryHelper.class.getSimpleName();
    /**
     * Set by a low-battery intent and cleared only when update leaves low mode.
     */
    private static boolean batteryLow;
    private static boolean lowMode;
    /**
     * Starts as the default snapshot (good health, plugged via USB, full), so update and getState
     * have a value before any intent carries extras.
     */
    private final AtomicReference<BatteryState> mState = new AtomicReference<>(BatteryState.DEFAULT_STATE);

    @Override
    public boolean isLowMode()
    {
        return lowMode;
    }

    @Override
    public void startManager() {

    }

    @Override
    public void stopManager() {

    }

    @Override
    public void update(final Intent batteryIntent)
    {
        final Bundle bundle = batteryIntent.getExtras();
        if (bundle != null)
        {
            // An intent without extras keeps the previous snapshot.
            mState.set(new BatteryState(bundle));
        }

        // Only AC and USB count as plugged. Any other value, including UNKNOWN (-1) from a missing
        // extra, leaves this false.
        boolean battery_plugged = false;
        if(mState.get().mPlugged == BatteryManager.BATTERY_PLUGGED_AC ||
                mState.get().mPlugged == BatteryManager.BATTERY_PLUGGED_USB) {
            battery_plugged = true;
        }
        // Reads batteryLow before this intent's action is checked, so a low-battery intent is
        // never counted as charging in the same call. Example: a low-battery intent on AC with
        // good health gives charging false, so low mode is entered. The next intent on AC gives
        // charging true, so low mode is left.
        boolean battery_charging = mState.get().mHealth == BatteryManager.BATTERY_HEALTH_GOOD
                && battery_plugged && batteryLow;
        if(batteryIntent.getAction() != null && batteryIntent.getAction().equals(Intent.ACTION_BATTERY_LOW)) {
            batteryLow = true;
        }
        // Enters low mode when health is anything but good, or when the battery was reported low
        // and is not charging. The lowMode check stops the native call from repeating.
        if (mState.get().mHealth != BatteryManager.BATTERY_HEALTH_GOOD || batteryLow && !battery_charging) {
            AppLogger.e(TAG, "!BATTERY_HEALTH_GOOD , ACTION_BATTERY_LOW = " + batteryLow);
            if (!lowMode) {
                switchLowPerfomanceMode(true);
            }
        } else if (battery_charging) {
            AppLogger.e(TAG,  "BATTERY_HEALTH_GOOD , BATTERY_STATUS_CHARGING");
            // Clearing batteryLow means a new low-battery intent is needed before low mode is
            // entered again for that reason.
            if (lowMode) {
                switchLowPerfomanceMode(false);
                batteryLow = false;
            }
        }
    }

    @Override
    public BatteryState getState()
    {
        return mState.get();
    }

    public static final class BatteryState
    {
        private static final boolean DEFAULT_BATTERY_PRESENT = true;
        public static final BatteryState DEFAULT_STATE = new BatteryState();
        private static final int DEFAULT_LEVEL = 100;
        private static final int DEFAULT_SCALE = 100;
        private static final String DEFAULT_TECHNOLOGY = "Li-ion";
        private static final int DEFAULT_TEMPERATURE = 300;
        private static final int DEFAULT_VOLTAGE = 5000;
        private static final int UNKNOWN = -1;
        private final int mHealth;
        private final int mIconSmall;
        private final int mLevel;
        private final int mPlugged;
        private final boolean mPresent;
        private final int mScale;
        private final int mStatus;
        private final String mTechnology;
        private final int mTemperature;
        private final int mVoltage;

        /**
         * Missing integer extras become UNKNOWN (-1). A missing present flag reads as false, and a
         * missing technology reads as null.
         */
        public BatteryState(final Bundle bundle)
        {
            this.mHealth = bundle.getInt(BatteryManager.EXTRA_HEALTH, UNKNOWN);
            this.mIconSmall = bundle.getInt(BatteryManager.EXTRA_ICON_SMALL, UNKNOWN);
            this.mLevel = bundle.getInt(BatteryManager.EXTRA_LEVEL, UNKNOWN);
            this.mPlugged = bundle.getInt(BatteryManager.EXTRA_PLUGGED, UNKNOWN);
            this.mPresent = bundle.getBoolean(BatteryManager.EXTRA_PRESENT);
            this.mScale = bundle.getInt(BatteryManager.EXTRA_SCALE, UNKNOWN);
            this.mStatus = bundle.getInt(BatteryManager.EXTRA_STATUS, UNKNOWN);
            this.mTechnology = bundle.getString(BatteryManager.EXTRA_TECHNOLOGY);
            this.mTemperature = bundle.getInt(BatteryManager.EXTRA_TEMPERATURE, UNKNOWN);
            this.mVoltage = bundle.getInt(BatteryManager.EXTRA_VOLTAGE, UNKNOWN);
        }

        public BatteryState()
        {
            this.mHealth = BatteryManager.BATTERY_HEALTH_GOOD;
            this.mIconSmall = UNKNOWN;
            this.mLevel = DEFAULT_LEVEL;
            this.mPlugged = BatteryManager.BATTERY_PLUGGED_USB;
            this.mPresent = DEFAULT_BATTERY_PRESENT;
            this.mScale = DEFAULT_SCALE;
            this.mStatus = BatteryManager.BATTERY_STATUS_FULL;
            this.mTechnology = DEFAULT_TECHNOLOGY;
            this.mTemperature = DEFAULT_TEMPERATURE;
            this.mVoltage = DEFAULT_VOLTAGE;
        }

        @Override
        public String toString() {
            return "BatteryState [health=" + mHealth + ", iconSmall=" + mIconSmall + ", level=" + mLevel
                    + ", plugged=" + mPlugged + ", present=" + mPresent + ", scale=" + mScale + ", status=" + mStatus
                    + ", technology=" + mTechnology + ", temperature=" + mTemperature + ", voltage=" + mVoltage + "]";
        }

        public int getTemperature()
        {
            // Integer division by ten truncates, so both the default 300 and a reading of 305 give
            // 30.
            return mTemperature / 10;
        }

        public int batteryPercentage()
        {
            // Computed in float, then truncated to int: level 45 of scale 50 gives 90. A scale of
            // UNKNOWN (-1) gives a negative result.
            return (int) ((float) mLevel * 100 / mScale);
        }

        public boolean isCharging()
        {
            // Unlike the charging test in update, a full battery counts as charging here, whatever
            // is plugged in.
            return mStatus == BatteryManager.BATTERY_STATUS_CHARGING || mStatus == BatteryManager.BATTERY_STATUS_FULL;
        }
    }

    @Override
    protected void finalize() throws Throwable {
        // Logs finalization unless the engine config's release flag is set.
        if (!VCEngine.getConfig().isPlayMarketRelease)
            AppLogger.i(TAG, "Finalize");
        super.finalize();
    }

    /**
     * Sets lowMode before calling the native manager. true pushes fixed reduced video parameters;
     * false restores the default input and output bandwidth from preferences.
     */
    private void switchLowPerfomanceMode(boolean force){
        if(force)
        {
            lowMode = true;
            AppLogger.e(TAG, "switchLowPerfomanceMode on");
            VCEngine.getManagers().getAppLogic().getJniManager().SetVideoParams(true,0,0,0,0,15,15,384,384,0,0,0,0);
        } else {
            lowMode = false;
            VCEngine.getManagers().getAppLogic().getJniManager().SetVideoParams(false,0,0,0, 0,0,0,
                    getPreferenceHolder().getDefaultBandwidthInput(), getPreferenceHolder().getDefaultBandwidthOutput(), 0, 0, 0, 0);
            AppLogger.e(TAG, "switchLowPerfomanceMode off");
        }
    }

    private IPreferenceHolder getPreferenceHolder() {
        return VCEngine.getManagers().getData().getPreferenceHolder();
    }

    @Override
    public void configureManager() {

    }
}
