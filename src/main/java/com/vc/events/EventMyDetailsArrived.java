/*
 * Carries this user's contact info once their details arrive.
 */
package com.vc.events;

import com.vc.data.contacts.ContactInfo;

/** This user's details arrived. */
public class EventMyDetailsArrived {
    public final ContactInfo Contact;

    public EventMyDetailsArrived(ContactInfo Contact) {
        this.Contact = Contact;
    }
}
