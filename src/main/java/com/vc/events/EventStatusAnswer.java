package com.vc.events;

import com.vc.data.contacts.ContactInfo;

/** A contact's status answer arrived. */
public class EventStatusAnswer {
    public final ContactInfo Contact;

    public EventStatusAnswer(ContactInfo Contact) {
        this.Contact = Contact;
    }
}
