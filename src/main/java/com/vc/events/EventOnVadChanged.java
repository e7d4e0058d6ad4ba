package com.vc.events;

/** Voice-activity layout was switched on or off. */
public class EventOnVadChanged {
    private final boolean vadEnable;

    public EventOnVadChanged(boolean vadEnable) {
        this.vadEnable = vadEnable;
    }

    public boolean getVadEnable() {
        return vadEnable;
    }
}
