package com.vc.events;

/** The push token reached the server. */
public class EventGCMTokenSentToServerComplete {
    public EventGCMTokenSentToServerComplete() {
    }
}
