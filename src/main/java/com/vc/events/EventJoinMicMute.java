package com.vc.events;

/** Join the conference with the microphone off. */
public class EventJoinMicMute {
    public final boolean Muted;

    public EventJoinMicMute(boolean Muted) {
        this.Muted = Muted;
    }
}
