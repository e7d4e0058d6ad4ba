/*
 * Carries the added contacts and a NewBuddies flag; the list is kept as passed, not copied.
 */
package com.vc.events;

import com.vc.data.contacts.ContactInfo;
import java.util.ArrayList;

/** Contacts were added. */
public class EventContactsAdded {
    public final ArrayList<ContactInfo> Contacts;
    public final boolean NewBuddies;

    public EventContactsAdded(ArrayList<ContactInfo> Contacts, boolean NewBuddies) {
        this.Contacts = Contacts;
        this.NewBuddies = NewBuddies;
    }
}
