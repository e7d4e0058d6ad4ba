package com.vc.events;

/** Result of a conference slot request. */
public class EventConfSlotResult {
    public final boolean Valid;
    public final int Reason;

    public EventConfSlotResult(boolean Valid, int Reason) {
        this.Valid = Valid;
        this.Reason = Reason;
    }
}
