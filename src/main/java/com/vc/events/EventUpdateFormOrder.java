package com.vc.events;

/** Redraw the forms in their order. */
public class EventUpdateFormOrder {
    public EventUpdateFormOrder() {
    }
}
