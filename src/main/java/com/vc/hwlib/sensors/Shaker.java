/*
 * Detects shaking from accelerometer readings by comparing each event's squared acceleration
 * magnitude with a squared threshold given in multiples of gravity. A timestamp state machine
 * turns the readings into events. A strong reading starts a shake. A shake that lasts past the
 * timeout reports shaking once for that start. A weak reading that arrives more than the gap after
 * the last strong one ends the shake.
 */
package com.vc.hwlib.sensors;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.SystemClock;

public class Shaker implements SensorEventListener
{

    /**
     * Multiples of standard gravity.
     */
    public static final double DEFAULT_SHAKE_THRESHOLD = 1.5d;
    /**
     * Milliseconds without a strong reading before a shake counts as stopped.
     */
    public static final int DEFAULT_SHAKE_GAP = 1000;
    /**
     * Milliseconds of continued shaking before shaking() is reported.
     */
    public static final int DEFAULT_SHAKE_TIMEOUT = 500;

    private SensorManager mSensorManager = null;

    private double mThreshold;
    private long mGap;
    private long mShakeTimeout;
    /**
     * Zero means no shake is in progress.
     */
    private long mLastShakeTimestamp = 0;
    /**
     * Zero means no shake has started, or shaking() was already reported for the current one.
     */
    private long mStartShakeTimestamp = 0;
    private final OnShakeListener mOnShakeListener = null;

    // --------------------------------------------------------------------------

    public interface OnShakeListener {
        public void shakingStarted();
        public void shaking();
        public void shakingStopped();
    }

    // --------------------------------------------------------------------------

    public Shaker(final Context context) {
        this(context, DEFAULT_SHAKE_THRESHOLD, DEFAULT_SHAKE_GAP, DEFAULT_SHAKE_TIMEOUT);
    }

    public Shaker(final Context context, final double threshold, final long gap, final long timeout) {
        // Squaring lets onSensorChanged compare against a sum of squares without a square root;
        // the default 1.5 gives 2.25 × 9.80665² ≈ 216.4, so strong means a magnitude above about
        // 14.7 m/s².
        mThreshold = threshold * threshold;
        mThreshold = mThreshold * SensorManager.GRAVITY_EARTH * SensorManager.GRAVITY_EARTH;
        mGap = gap;
        mShakeTimeout = timeout;
        mSensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
    }

    // --------------------------------------------------------------------------

    public void register(final OnShakeListener onShakeListener) {
        // given separate method, can be called after instantiation.
    }

    // --------------------------------------------------------------------------

    public void unregister() { }

    // --------------------------------------------------------------------------

    @Override
    public void onAccuracyChanged(final Sensor sensor, final int accuracy) {
        // don't care
    }

    // --------------------------------------------------------------------------

    @Override
    public void onSensorChanged(final SensorEvent event) {
        // ignore all events but accelerometer changes
        if (event.sensor.getType() != Sensor.TYPE_ACCELEROMETER) {
            return;
        }

        final float ax = event.values[0];
        final float ay = event.values[1];
        final float az = event.values[2];
        // A device at rest reads about g, giving roughly 96.2, which is below the default
        // threshold.
        final double s = (double) (ax * ax) + ay * ay + az * az;

        // shaking
        if (mThreshold < s) {
            isShaking();
        } else {
            // not shaking
            isNotShaking();
        }
    }

    // --------------------------------------------------------------------------

    private void isShaking() {
        // uptimeMillis is monotonic, so wall-clock changes cannot distort the gap and timeout
        // arithmetic.
        final long timestamp = SystemClock.uptimeMillis();
        if (mLastShakeTimestamp == 0) {
            mLastShakeTimestamp = timestamp;
            mStartShakeTimestamp = timestamp;
            if (mOnShakeListener != null) {
                mOnShakeListener.shakingStarted();
            }
        } else {
            mLastShakeTimestamp = timestamp;
            // With the start at 1000 and a strong reading at 1600, 600 > 500 fires shaking(), and
            // zeroing the start keeps it from firing again during the same shake.
            if (mStartShakeTimestamp > 0 && (timestamp - mStartShakeTimestamp) > mShakeTimeout) {
                if (mOnShakeListener != null) {
                    mOnShakeListener.shaking();
                }
                mStartShakeTimestamp = 0;
            }
        }
    }

    // --------------------------------------------------------------------------

    private void isNotShaking() {
        final long timestamp = SystemClock.uptimeMillis();
        // With the last strong reading at 2000 and a gap of 1000, only a weak reading after 3000
        // ends the shake, so short dips don't split it; the stop is only noticed when an event
        // arrives.
        if( mLastShakeTimestamp > 0 && (timestamp - mLastShakeTimestamp) > mGap) {
            mLastShakeTimestamp = 0;
            if (mOnShakeListener != null) {
                mOnShakeListener.shakingStopped();
            }
        }
    }

   // --------------------------------------------------------------------------
}
