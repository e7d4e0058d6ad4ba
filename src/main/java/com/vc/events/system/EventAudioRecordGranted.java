package com.vc.events.system;

/** The microphone permission was granted or denied. */
public class EventAudioRecordGranted {
    public final boolean Granted;

    public EventAudioRecordGranted(boolean Granted) {
        this.Granted = Granted;
    }
}
