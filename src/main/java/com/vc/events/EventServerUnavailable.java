package com.vc.events;

/** The server can't be reached. */
public class EventServerUnavailable {
    public EventServerUnavailable() {
    }
}
