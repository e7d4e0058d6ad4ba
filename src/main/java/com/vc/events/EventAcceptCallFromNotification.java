package com.vc.events;

/** The user accepted an incoming call from its notification. */
public class EventAcceptCallFromNotification {
    public EventAcceptCallFromNotification() {
    }
}
