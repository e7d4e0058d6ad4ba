package com.vc.events;

/** The conference started. */
public class EventStartConference {
    public EventStartConference() {
    }
}
