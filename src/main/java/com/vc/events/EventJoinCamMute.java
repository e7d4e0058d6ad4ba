package com.vc.events;

/** Join the conference with the camera off. */
public class EventJoinCamMute {
    public final boolean Muted;

    public EventJoinCamMute(boolean Muted) {
        this.Muted = Muted;
    }
}
