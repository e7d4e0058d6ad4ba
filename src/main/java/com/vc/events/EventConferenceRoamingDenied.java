package com.vc.events;

/** Joining is denied while roaming. */
public class EventConferenceRoamingDenied {
    public EventConferenceRoamingDenied() {
    }
}
