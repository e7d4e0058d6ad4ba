package com.vc.events;

/** The preferred call type setting changed. */
public class EventCallTypeUpdated {
    public EventCallTypeUpdated() {
    }
}
