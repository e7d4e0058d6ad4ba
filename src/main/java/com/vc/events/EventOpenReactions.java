package com.vc.events;

/** Opens the reactions panel. */
public class EventOpenReactions {
    public EventOpenReactions() {
    }
}
