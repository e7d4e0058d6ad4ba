package com.vc.events;

/** A phone (GSM) call started or ended. */
public class EventPhoneStateChanged {
    public final boolean InCall;

    public EventPhoneStateChanged(boolean InCall) {
        this.InCall = InCall;
    }
}
