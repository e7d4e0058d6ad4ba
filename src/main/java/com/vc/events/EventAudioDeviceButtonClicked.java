package com.vc.events;

import com.vc.hwlib.audio.AudioDevicePair;

/** An audio route was picked in the call's audio sheet. */
public class EventAudioDeviceButtonClicked {
    public final AudioDevicePair audioDevicePair;

    public EventAudioDeviceButtonClicked(AudioDevicePair audioDevicePair) {
        this.audioDevicePair = audioDevicePair;
    }
}
