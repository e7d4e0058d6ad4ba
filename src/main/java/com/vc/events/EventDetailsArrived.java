/*
 * Carries the contacts whose details arrived; the list reference is stored as given.
 */
package com.vc.events;

import com.vc.data.contacts.ContactInfo;
import java.util.ArrayList;

/** Contact details arrived. */
public class EventDetailsArrived {
    public final ArrayList<ContactInfo> Contacts;

    public EventDetailsArrived(ArrayList<ContactInfo> Contacts) {
        this.Contacts = Contacts;
    }
}
