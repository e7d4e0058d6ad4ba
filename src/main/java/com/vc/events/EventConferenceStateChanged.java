package com.vc.events;

/** The call state changed. */
public class EventConferenceStateChanged {
    public EventConferenceStateChanged() {
    }
}
