package com.vc.events;

/** The colour theme changed. */
public class EventThemeChange {
    public EventThemeChange() {
    }
}
