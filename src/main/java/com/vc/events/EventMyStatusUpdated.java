/*
 * Carries this user's contact info after their status changed.
 */
package com.vc.events;

import com.vc.data.contacts.ContactInfo;

/** This user's status changed. */
public class EventMyStatusUpdated {
    public final ContactInfo Contact;

    public EventMyStatusUpdated(ContactInfo Contact) {
        this.Contact = Contact;
    }
}
