package com.vc.events;

/** The voice-activity page changed. */
public class EventVADPageStateChanged {
    public final int state;

    public EventVADPageStateChanged(int state) {
        this.state = state;
    }
}
