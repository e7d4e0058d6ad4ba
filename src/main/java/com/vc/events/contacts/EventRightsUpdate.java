/*
 * Carries the ContactInfo whose rights changed in a single public final field.
 */
package com.vc.events.contacts;

import com.vc.data.contacts.ContactInfo;

/** This user's rights changed. */
public class EventRightsUpdate {
    public final ContactInfo Contact;

    public EventRightsUpdate(ContactInfo Contact) {
        this.Contact = Contact;
    }
}
