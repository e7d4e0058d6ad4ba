package com.vc.events;

/** The voice-activity layout was switched. */
public class EventVadModeChanged {
    public final boolean Enabled;

    public EventVadModeChanged(boolean Enabled) {
        this.Enabled = Enabled;
    }
}
