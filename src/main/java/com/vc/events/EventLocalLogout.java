package com.vc.events;

/** This side logged out. */
public class EventLocalLogout {
    public EventLocalLogout() {
    }
}
