/*
 * Carries the ContactInfo whose tariff changed in a single public final field.
 */
package com.vc.events.contacts;

import com.vc.data.contacts.ContactInfo;

/** This user's tariff changed. */
public class EventTariffUpdate {
    public final ContactInfo Contact;

    public EventTariffUpdate(ContactInfo Contact) {
        this.Contact = Contact;
    }
}
