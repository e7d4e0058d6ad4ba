package com.vc.events;

import com.vc.data.contacts.InstanceInfo;

/** This side's role was lowered. */
public class EventOnRoleDowngrade {
    public final InstanceInfo info;

    public EventOnRoleDowngrade(InstanceInfo info) {
        this.info = info;
    }
}
