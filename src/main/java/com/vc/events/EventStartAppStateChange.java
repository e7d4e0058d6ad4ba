package com.vc.events;

/** The app is about to change its state. */
public class EventStartAppStateChange {
    public final boolean moveToForeground;

    public EventStartAppStateChange(boolean moveToForeground) {
        this.moveToForeground = moveToForeground;
    }
}
