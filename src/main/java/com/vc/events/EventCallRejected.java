package com.vc.events;

/** An outgoing call was rejected (or not answered in time). */
public class EventCallRejected {
    private final boolean rejectedByTimeout;

    public EventCallRejected(boolean rejectedByTimeout) {
        this.rejectedByTimeout = rejectedByTimeout;
    }

    public boolean isRejectedByTimeout() {
        return rejectedByTimeout;
    }
}
