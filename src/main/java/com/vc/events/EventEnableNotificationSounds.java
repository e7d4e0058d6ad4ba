package com.vc.events;

/** Notification sounds were switched on or off. */
public class EventEnableNotificationSounds {
    public final boolean State;

    public EventEnableNotificationSounds(boolean State) {
        this.State = State;
    }
}
