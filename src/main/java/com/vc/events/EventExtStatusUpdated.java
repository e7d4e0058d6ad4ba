/*
 * Carries the contacts whose extended status changed; the list is stored as given.
 */
package com.vc.events;

import com.vc.data.contacts.ContactInfo;
import java.util.ArrayList;

/** Extended statuses of contacts changed. */
public class EventExtStatusUpdated {
    public final ArrayList<ContactInfo> Contacts;

    public EventExtStatusUpdated(ArrayList<ContactInfo> Contacts) {
        this.Contacts = Contacts;
    }
}
