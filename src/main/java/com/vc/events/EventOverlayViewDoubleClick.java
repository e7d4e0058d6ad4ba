package com.vc.events;

/** The call overlay was double-clicked. */
public class EventOverlayViewDoubleClick {
    public EventOverlayViewDoubleClick() {
    }
}
