package com.vc.events;

import com.vc.data.contacts.InstanceInfo;

/** This user's reaction (L-status) changed. */
public class EventMyLStatusUpdated {
    public final InstanceInfo Info;

    public EventMyLStatusUpdated(InstanceInfo Info) {
        this.Info = Info;
    }
}
