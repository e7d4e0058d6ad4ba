package com.vc.events.conference;

/** A link asks to call a peer. */
public class EventVisicallRequestCall {
    private final String peerId;

    public EventVisicallRequestCall(String peerId) {
        this.peerId = peerId;
    }

    public String getPeerId() {
        return peerId;
    }
}
