package com.vc.events.chat;

/** A chat's read marker changed. */
public class EventOnChatReadMarkerUpdated {
    public final String item;

    public EventOnChatReadMarkerUpdated(String item) {
        this.item = item;
    }
}
