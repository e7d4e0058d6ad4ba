/*
 * Wraps the contacts whose phones changed, holding the caller's list itself rather than a copy.
 */
package com.vc.events;

import com.vc.data.contacts.ContactInfo;
import java.util.ArrayList;

/** Contacts' phones changed. */
public class EventPhonesUpdated {
    public final ArrayList<ContactInfo> Contacts;

    public EventPhonesUpdated(ArrayList<ContactInfo> Contacts) {
        this.Contacts = Contacts;
    }
}
