package com.vc.events;

/** A called participant rejected the call. */
public class EventRejectReceived {
    public final String PeerId;
    public final String DisplayName;
    public final int Cause;

    public EventRejectReceived(String PeerId, String DisplayName, int Cause) {
        this.PeerId = PeerId;
        this.DisplayName = DisplayName;
        this.Cause = Cause;
    }
}
