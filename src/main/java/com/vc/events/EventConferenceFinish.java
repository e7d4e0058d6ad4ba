package com.vc.events;

/** The conference finished; Duration is its length in seconds or an external request's status code. */
public class EventConferenceFinish {
    public final int Duration;

    public EventConferenceFinish(int duration) {
        Duration = duration;
    }
}
