package com.vc.events;

/** Social network info arrived. */
public class EventSocialNetworkInfoReceived {
    public EventSocialNetworkInfoReceived() {
    }
}
