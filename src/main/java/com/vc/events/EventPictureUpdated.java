/*
 * Carries the one contact whose picture changed, fixed at construction; null is not rejected.
 */
package com.vc.events;

import com.vc.data.contacts.ContactInfo;

/** A contact's picture changed. */
public class EventPictureUpdated {
    public final ContactInfo Contact;

    public EventPictureUpdated(ContactInfo Contact) {
        this.Contact = Contact;
    }
}
