package com.vc.events;

/** A login started. */
public class EventLoginStarted {
    public EventLoginStarted() {
    }
}
