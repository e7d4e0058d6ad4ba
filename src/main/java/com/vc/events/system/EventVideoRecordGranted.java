package com.vc.events.system;

/** The camera permission was granted or denied. */
public class EventVideoRecordGranted {
    public final boolean Granted;

    public EventVideoRecordGranted(boolean Granted) {
        this.Granted = Granted;
    }
}
