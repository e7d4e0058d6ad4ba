/*
 * Immutable event that hands the full contact array to receivers. The array is stored as passed,
 * not copied.
 */
package com.vc.events;

import com.vc.data.contacts.ContactInfo;

/** The whole address book arrived. */
public class EventAllContactsUpdated {
    public final ContactInfo[] Contacts;

    public EventAllContactsUpdated(ContactInfo[] Contacts) {
        this.Contacts = Contacts;
    }
}
