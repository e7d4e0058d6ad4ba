/*
 * Immutable event holding three lists of audio device pairs. The references are stored as passed,
 * so later changes a sender makes to a list are visible to receivers.
 */
package com.vc.events;

import com.vc.hwlib.audio.AudioDevicePair;
import java.util.List;

/** The audio device pairs changed. */
public class EventAudioDeviceListChanged {
    public final List<AudioDevicePair> fullList;
    public final List<AudioDevicePair> generalList;
    public final List<AudioDevicePair> excluded;

    public EventAudioDeviceListChanged(List<AudioDevicePair> fullList, List<AudioDevicePair> generalList, List<AudioDevicePair> excluded) {
        this.fullList = fullList;
        this.generalList = generalList;
        this.excluded = excluded;
    }
}
