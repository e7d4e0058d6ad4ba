package com.vc.events.system;

/** A file transfer is running or not. */
public class EventFileTransferInProgress {
    public final boolean InProgress;

    public EventFileTransferInProgress(boolean InProgress) {
        this.InProgress = InProgress;
    }
}
