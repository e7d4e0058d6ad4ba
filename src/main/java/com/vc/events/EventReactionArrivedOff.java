package com.vc.events;

/** A participant's reaction ended. */
public class EventReactionArrivedOff {
    public final String peerId;
    public final int status;

    public EventReactionArrivedOff(String peerId, int status) {
        this.peerId = peerId;
        this.status = status;
    }
}
