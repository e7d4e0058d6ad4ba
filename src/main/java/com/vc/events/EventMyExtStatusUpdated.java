/*
 * Carries this user's contact info after their extended status changed.
 */
package com.vc.events;

import com.vc.data.contacts.ContactInfo;

/** This user's extended status changed. */
public class EventMyExtStatusUpdated {
    public final ContactInfo Contact;

    public EventMyExtStatusUpdated(ContactInfo Contact) {
        this.Contact = Contact;
    }
}
