package com.vc.events;

import com.vc.data.contacts.ContactInfo;

/** Peers' phones arrived. */
public class EventPeerPhonesReceived {
    public final ContactInfo[] Contacts;

    public EventPeerPhonesReceived(ContactInfo[] Contacts) {
        this.Contacts = Contacts;
    }
}
