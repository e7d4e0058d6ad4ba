package com.vc.events;

import com.vc.data.contacts.InstanceInfo;

/** A participant's video filter state changed. */
public class EventOnDeviceVideoFilterState {
    public final InstanceInfo Info;

    public EventOnDeviceVideoFilterState(InstanceInfo Info) {
        this.Info = Info;
    }
}
