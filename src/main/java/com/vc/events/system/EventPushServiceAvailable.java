package com.vc.events.system;

/** Push messages work or not. */
public class EventPushServiceAvailable {
    public final boolean Active;

    public EventPushServiceAvailable(boolean Active) {
        this.Active = Active;
    }
}
