package com.vc.events;

/** A participant stopped sharing content. */
public class EventStopContentSharing {
    public final String SenderId;

    public EventStopContentSharing(String SenderId) {
        this.SenderId = SenderId;
    }
}
