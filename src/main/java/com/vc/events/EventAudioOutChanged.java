package com.vc.events;

/** The audio output's channel count changed. */
public class EventAudioOutChanged {
    public final int ChannelCount;

    public EventAudioOutChanged(int ChannelCount) {
        this.ChannelCount = ChannelCount;
    }
}
