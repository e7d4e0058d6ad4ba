package com.vc.events;

/** Opens the slide picker. */
public class EventGoToSelectSlides {
    public EventGoToSelectSlides() {
    }
}
