package com.vc.events;

import com.vc.data.contacts.ContactInfo;

/** Contacts found by a server search. */
public class EventSearchServerResults {
    public final ContactInfo[] Contacts;

    public EventSearchServerResults(ContactInfo[] contacts) {
        Contacts = contacts;
    }
}
