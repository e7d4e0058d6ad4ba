package com.vc.events;

import com.vc.data.contacts.InstanceInfo;

/** A participant's audio filter state changed. */
public class EventOnDeviceAudioFilterState {
    public final InstanceInfo Info;

    public EventOnDeviceAudioFilterState(InstanceInfo Info) {
        this.Info = Info;
    }
}
