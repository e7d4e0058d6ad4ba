package com.vc.events;

/** Media entries for the attachment picker changed. */
public class EventOnMediaEntriesUpdated {
    public EventOnMediaEntriesUpdated() {
    }
}
