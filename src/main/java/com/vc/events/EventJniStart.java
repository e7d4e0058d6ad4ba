package com.vc.events;

/** The native engine started. */
public class EventJniStart {
    public EventJniStart() {
    }
}
