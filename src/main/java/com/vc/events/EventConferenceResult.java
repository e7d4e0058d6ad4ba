package com.vc.events;

/** Result of a conference started by an external request. */
public class EventConferenceResult {
    public final int Result;

    public EventConferenceResult(int Result) {
        this.Result = Result;
    }
}
