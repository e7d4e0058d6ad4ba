package com.vc.events.conference;

/** The handset (earpiece) mode was switched. */
public class EventHandset {
    public final boolean On;

    public EventHandset(boolean On) {
        this.On = On;
    }
}
