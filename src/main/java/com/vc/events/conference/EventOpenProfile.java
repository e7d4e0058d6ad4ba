package com.vc.events.conference;

/** Open a user's profile. */
public class EventOpenProfile {
    public final String PeerId;

    public EventOpenProfile(String PeerId) {
        this.PeerId = PeerId;
    }
}
