package com.vc.events;

/** The selected slides changed. */
public class EventSelectedSlidesChanged {
    public EventSelectedSlidesChanged() {
    }
}
