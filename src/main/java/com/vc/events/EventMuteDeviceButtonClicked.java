package com.vc.events;

/** The mute button of the audio sheet was clicked. */
public class EventMuteDeviceButtonClicked {
    public EventMuteDeviceButtonClicked() {
    }
}
