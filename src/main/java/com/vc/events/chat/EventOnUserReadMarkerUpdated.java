package com.vc.events.chat;

/** A user's read marker changed. */
public class EventOnUserReadMarkerUpdated {
    public final String item;

    public EventOnUserReadMarkerUpdated(String item) {
        this.item = item;
    }
}
