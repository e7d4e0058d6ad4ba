/*
 * Carries one flag, set at construction, telling whether power-saving mode is now on.
 */
package com.vc.events;

/** The power-saving mode changed. */
public class EventPowerMode {
    public final boolean SaveModeEnabled;

    public EventPowerMode(boolean SaveModeEnabled) {
        this.SaveModeEnabled = SaveModeEnabled;
    }
}
