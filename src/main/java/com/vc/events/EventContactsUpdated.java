/*
 * Carries the changed contacts; the list reference is stored as given.
 */
package com.vc.events;

import com.vc.data.contacts.ContactInfo;
import java.util.ArrayList;

/** Contacts changed. */
public class EventContactsUpdated {
    public final ArrayList<ContactInfo> Contacts;

    public EventContactsUpdated(ArrayList<ContactInfo> Contacts) {
        this.Contacts = Contacts;
    }
}
