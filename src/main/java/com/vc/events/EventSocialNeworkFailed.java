package com.vc.events;

/** A social network request failed. */
public class EventSocialNeworkFailed {
    public EventSocialNeworkFailed() {
    }
}
