package com.vc.events;

/** The remote side switched the expert mode. */
public class EventExpertMode {
    public final boolean Enable;

    public EventExpertMode(boolean Enable) {
        this.Enable = Enable;
    }
}
