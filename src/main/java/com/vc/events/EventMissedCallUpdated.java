package com.vc.events;

/** The missed calls of a peer changed. */
public class EventMissedCallUpdated {
    public final String PeerId;
    public final boolean Read;

    public EventMissedCallUpdated(String PeerId, boolean Read) {
        this.PeerId = PeerId;
        this.Read = Read;
    }
}
