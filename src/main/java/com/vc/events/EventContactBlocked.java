/*
 * Carries the blocked contact's info in a single final field.
 */
package com.vc.events;

import com.vc.data.contacts.ContactInfo;

/** A contact was blocked. */
public class EventContactBlocked {
    public final ContactInfo Contact;

    public EventContactBlocked(ContactInfo Contact) {
        this.Contact = Contact;
    }
}
