package com.vc.events;

/** Social network icons arrived. */
public class EventSocialIconRecieved {
    public EventSocialIconRecieved() {
    }
}
