/*
 * Contract for a battery manager that also follows the IManagers configure, start and stop
 * lifecycle.
 */
package com.vc.interfaces;

import android.content.Intent;

import com.vc.hwlib.BatteryHelper.BatteryState;

/** Battery level and charging state. */
public interface IBatteryHelper extends IManagers {
    boolean isLowMode();

    void update(Intent batteryIntent);

    BatteryState getState();
}
