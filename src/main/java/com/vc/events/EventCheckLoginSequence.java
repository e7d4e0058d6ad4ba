package com.vc.events;

/** Asks to check the login sequence again. */
public class EventCheckLoginSequence {
    public EventCheckLoginSequence() {
    }
}
