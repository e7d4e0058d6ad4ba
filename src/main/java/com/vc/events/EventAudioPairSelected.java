package com.vc.events;

import com.vc.hwlib.audio.AudioDevicePair;

/** An audio pair became the selected one. */
public class EventAudioPairSelected {
    public final AudioDevicePair Pair;

    public EventAudioPairSelected(AudioDevicePair Pair) {
        this.Pair = Pair;
    }
}
