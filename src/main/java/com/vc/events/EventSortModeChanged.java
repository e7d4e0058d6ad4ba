package com.vc.events;

/** The contact sorting changed. */
public class EventSortModeChanged {
    public EventSortModeChanged() {
    }
}
