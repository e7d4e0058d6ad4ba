package com.vc.events;

import com.vc.data.contacts.InstanceInfo;

/** A participant asks to enter the conference. */
public class EventConferenceEntryRequest {
    public final InstanceInfo info;

    public EventConferenceEntryRequest(InstanceInfo info) {
        this.info = info;
    }
}
