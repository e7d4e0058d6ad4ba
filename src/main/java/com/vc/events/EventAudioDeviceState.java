package com.vc.events;

import com.vc.hwlib.audio.AudioDevicePair;

/** Mute state of the speaker and the microphone, and the current audio pair. */
public class EventAudioDeviceState {
    public final boolean PlayerIsMute;
    public final boolean RecorderIsMute;
    public final AudioDevicePair CurrentPair;

    public EventAudioDeviceState(boolean PlayerIsMute, boolean RecorderIsMute, AudioDevicePair CurrentPair) {
        this.PlayerIsMute = PlayerIsMute;
        this.RecorderIsMute = RecorderIsMute;
        this.CurrentPair = CurrentPair;
    }
}
