package com.vc.events;

/** Result of a conference slot request. */
public class EventConfSlotResult {
    public final boolean Valid;
    public final String Reason;

    public EventConfSlotResult(boolean Valid, String Reason) {
        this.Valid = Valid;
        this.Reason = Reason;
    }
}
