package com.vc.events;

/** The conference's join link changed. */
public class EventJoinUrlUpdated {
    public final String URL;

    public EventJoinUrlUpdated(String URL) {
        this.URL = URL;
    }
}
