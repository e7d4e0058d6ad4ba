package com.vc.events;

/** A notification action was done. */
public class EventNotificationStateChanged {
    public final String Action;

    public EventNotificationStateChanged(String Action) {
        this.Action = Action;
    }
}
