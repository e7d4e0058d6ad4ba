package com.vc.events;

/** Opens the slide picker. */
public class EventOpenSlideSelect {
    public EventOpenSlideSelect() {
    }
}
