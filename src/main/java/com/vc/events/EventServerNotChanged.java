package com.vc.events;

/** The server stays the same. */
public class EventServerNotChanged {
    public EventServerNotChanged() {
    }
}
