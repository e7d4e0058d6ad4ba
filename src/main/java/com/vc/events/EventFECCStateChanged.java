package com.vc.events;

import com.vc.data.contacts.InstanceInfo;

/** A participant's far-end camera control state changed. */
public class EventFECCStateChanged {
    public final InstanceInfo Info;

    public EventFECCStateChanged(InstanceInfo Info) {
        this.Info = Info;
    }
}
