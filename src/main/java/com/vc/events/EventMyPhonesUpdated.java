package com.vc.events;

import com.vc.data.contacts.InstanceInfo;

/** This user's phones changed. */
public class EventMyPhonesUpdated {
    public final InstanceInfo Info;

    public EventMyPhonesUpdated(InstanceInfo Info) {
        this.Info = Info;
    }
}
