/*
 * Carries the unblocked contact's info in a single final field.
 */
package com.vc.events;

import com.vc.data.contacts.ContactInfo;

/** A contact was unblocked. */
public class EventContactUnblocked {
    public final ContactInfo Contact;

    public EventContactUnblocked(ContactInfo Contact) {
        this.Contact = Contact;
    }
}
