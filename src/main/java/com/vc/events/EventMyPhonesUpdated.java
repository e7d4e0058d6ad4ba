/*
 * Carries this user's contact info after their phone entries changed.
 */
package com.vc.events;

import com.vc.data.contacts.ContactInfo;

/** This user's phones changed. */
public class EventMyPhonesUpdated {
    public final ContactInfo Contact;

    public EventMyPhonesUpdated(ContactInfo Contact) {
        this.Contact = Contact;
    }
}
