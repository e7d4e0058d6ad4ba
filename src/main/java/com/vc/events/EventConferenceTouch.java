package com.vc.events;

/** The conference view was touched. */
public class EventConferenceTouch {
    public EventConferenceTouch() {
    }
}
