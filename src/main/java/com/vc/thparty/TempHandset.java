/*
 * Listens to the device temperature sensor, or to the ambient temperature sensor when the first is
 * absent, and turns two exact readings into sticky handset-state events on the default EventBus.
 * Register stores the manager and listener that Unregister later uses, so the calls must come in
 * that order. Any other reading is ignored.
 */
package com.vc.thparty;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import com.vc.events.conference.EventHandset;
import com.vc.model.VCEngine;

import org.greenrobot.eventbus.EventBus;

public class TempHandset
{

    private SensorManager mSensorManager;
    private Sensor mSensor;
    private ImpSensorEventListener mImpSensorEventListener;

    /**
     * Register SensorListener
     */
    public void Register()
    {
        // Get an instance of the SensorManager
        mSensorManager = (SensorManager) VCEngine.appInfo().getAppCtx().getSystemService(Context.SENSOR_SERVICE);
        mSensor = mSensorManager.getDefaultSensor(Sensor.TYPE_TEMPERATURE);

        // The ambient sensor is tried only when the device reports no TYPE_TEMPERATURE sensor.
        if (mSensor == null)
            mSensor = mSensorManager.getDefaultSensor(Sensor.TYPE_AMBIENT_TEMPERATURE);

        // Create SensorEventListener and register it
        mImpSensorEventListener = new ImpSensorEventListener();
        mSensorManager.registerListener(mImpSensorEventListener, mSensor, SensorManager.SENSOR_DELAY_NORMAL);
    }

    /**
     * Unregister SensorListener to free resources
     */
    public void Unregister()
    {
        // Register must have run first, because it sets both the manager and the listener used
        // here.
        mSensorManager.unregisterListener(mImpSensorEventListener);
    }

    class ImpSensorEventListener implements SensorEventListener
    {
        // Fixed sensor values 10 and 20 signal the handset state
        public void onSensorChanged(SensorEvent event)
        {
            float distance = event.values[0];

            // The comparison uses exact float equality: 10.0 posts true and 20.0 posts false. A
            // sticky post keeps the last state for subscribers that register later.
            if (distance == 10.f)
                EventBus.getDefault().postSticky(new EventHandset(true));
            else
                if (distance == 20.f)
                    EventBus.getDefault().postSticky(new EventHandset(false));
        }

        /**
         * Accuracy changes are ignored.
         */
        public void onAccuracyChanged(Sensor sensor, int accuracy)
        {

        }
    }
}
