package com.vc.events;

/** A peer was added to the contacts. */
public class EventPeerAdded {
    public final String PeerId;

    public EventPeerAdded(String PeerId) {
        this.PeerId = PeerId;
    }
}
