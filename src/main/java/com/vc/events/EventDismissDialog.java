package com.vc.events;

/** Closes the open dialog. */
public class EventDismissDialog {
    public EventDismissDialog() {
    }
}
