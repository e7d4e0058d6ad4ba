package com.vc.events;

/** The call ended. */
public class EventHangUp {
    public EventHangUp() {
    }
}
