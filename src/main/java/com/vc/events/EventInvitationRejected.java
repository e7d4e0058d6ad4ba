package com.vc.events;

/** An invited participant rejected the invitation. */
public class EventInvitationRejected {
    public final String peerId;

    public EventInvitationRejected(String peerId) {
        this.peerId = peerId;
    }
}
