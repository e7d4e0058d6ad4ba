package com.vc.events;

/** A conference ended, with the cause. */
public class EventConferenceDeletedWithCause {
    private final int cause;

    public EventConferenceDeletedWithCause(int cause) {
        this.cause = cause;
    }

    public int getCause() {
        return cause;
    }
}
