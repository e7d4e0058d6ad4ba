package com.vc.events;

/** The in-call menu asked to pick a background. */
public class EventAddBackgroundButtonPressed {
    public EventAddBackgroundButtonPressed() {
    }
}
