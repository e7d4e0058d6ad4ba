package com.vc.events;

/** Checks the internet connection. */
public class EventCheckInet {
    public EventCheckInet() {
    }
}
