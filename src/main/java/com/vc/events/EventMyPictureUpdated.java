/*
 * Carries this user's contact info after their picture changed.
 */
package com.vc.events;

import com.vc.data.contacts.ContactInfo;

/** This user's picture changed. */
public class EventMyPictureUpdated {
    public final ContactInfo Contact;

    public EventMyPictureUpdated(ContactInfo Contact) {
        this.Contact = Contact;
    }
}
