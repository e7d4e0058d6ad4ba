/*
 * Wraps the platform proximity sensor and turns its readings into a near/far signal for one
 * callback. registerListener stores the callback and subscribes this object at UI rate, and
 * onSensorChanged reports near when a reading is below the sensor's maximum range. A static flag,
 * shared by every instance, records that a reading has arrived since the last unregisterListener.
 * unregisterListener drops the callback, stops events and resets that flag.
 */
package com.vc.hwlib.sensors;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import com.vc.model.VCEngine;
import com.vc.utils.convertvalues.DateTimeHelper;
import com.vc.utils.log.AppLogger;

public class ProximitySensor implements SensorEventListener
{
    private static final String TAG = ProximitySensor.class.getSimpleName();
    public interface OnSensorTriggeredListener
    {
        void onSensorTriggered(boolean isTriggered);
    }
    private final SensorManager mSensorManager = (SensorManager)VCEngine.appInfo().getAppCtx().getSystemService(Context.SENSOR_SERVICE);
    /**
     * getDefaultSensor returns null on devices that have no proximity sensor.
     */
    private final Sensor mProximity = mSensorManager.getDefaultSensor(Sensor.TYPE_PROXIMITY);
    private OnSensorTriggeredListener mSensorListener;
    private static boolean isProximitySensorEnabled = false;

    @Override
    public final void onAccuracyChanged(Sensor sensor, int accuracy) {
        AppLogger.i(TAG, "Accuracy changed: " + accuracy);
    }

    @Override
    public final void onSensorChanged(SensorEvent event) {
        if(event.sensor.getType() == Sensor.TYPE_PROXIMITY ) {
            float distance = event.values[0];
            float maximumRange = mProximity.getMaximumRange();
            AppLogger.i(TAG,"distance = " + distance + " timestamp = " + DateTimeHelper.getTimeStringWithMilis(event.timestamp/1000) + " getMaximumRange=" + maximumRange);
            // Set on every reading, so it only shows that the sensor delivers events, not whether
            // anything is near.
            isProximitySensorEnabled = true;
            if (mSensorListener != null) {
                // With a maximum range of 5, a reading of 0 gives true and a reading of 5 gives
                // false; sensors that only report 0 or their maximum work the same way.
                mSensorListener.onSensorTriggered(distance < maximumRange);
            }
        }
    }

    /**
     * Replaces any earlier callback, so only the most recent listener is notified.
     */
    public void registerListener(OnSensorTriggeredListener triggeredListener) {
        mSensorListener = triggeredListener;
        mSensorManager.registerListener(this, mProximity, SensorManager.SENSOR_DELAY_UI);
    }

    public void unregisterListener() {
        mSensorListener = null;
        mSensorManager.unregisterListener(this);
        isProximitySensorEnabled = false;
    }

    public static boolean isProximitySensorEnabled() {
        return isProximitySensorEnabled;
    }
}
