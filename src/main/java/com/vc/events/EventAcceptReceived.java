package com.vc.events;

import com.vc.data.contacts.InstanceInfo;

/** A called participant accepted the invitation. */
public class EventAcceptReceived {
    public final InstanceInfo Info;

    public EventAcceptReceived(InstanceInfo Info) {
        this.Info = Info;
    }
}
