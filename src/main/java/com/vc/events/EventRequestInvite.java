package com.vc.events;

import com.vc.data.contacts.InstanceInfo;

/** A participant asks to be invited. */
public class EventRequestInvite {
    public final InstanceInfo Info;

    public EventRequestInvite(InstanceInfo Info) {
        this.Info = Info;
    }
}
