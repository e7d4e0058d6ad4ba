package com.vc.events;

/** Notification sounds were switched on or off. */
public class EventEnableNotificationSounds {
    public final int State;

    public EventEnableNotificationSounds(int State) {
        this.State = State;
    }
}
