package com.vc.events;

import com.vc.data.contacts.InstanceInfo;

/** A role was offered to this side. */
public class EventConferenceRoleOffer {
    public final InstanceInfo Info;

    public EventConferenceRoleOffer(InstanceInfo Info) {
        this.Info = Info;
    }
}
