/*
 * Wraps the contacts whose status changed, keeping the caller's list itself rather than a copy.
 */
package com.vc.events;

import com.vc.data.contacts.ContactInfo;
import java.util.ArrayList;

/** Contacts' statuses changed. */
public class EventStatusUpdated {
    public final ArrayList<ContactInfo> Contacts;

    public EventStatusUpdated(ArrayList<ContactInfo> Contacts) {
        this.Contacts = Contacts;
    }
}
