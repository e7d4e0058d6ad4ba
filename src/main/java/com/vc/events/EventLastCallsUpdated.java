package com.vc.events;

/** The call history changed. */
public class EventLastCallsUpdated {
    public EventLastCallsUpdated() {
    }
}
