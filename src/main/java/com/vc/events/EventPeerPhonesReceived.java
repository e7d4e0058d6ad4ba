/*
 * Wraps a list of phone items in one event; the field holds the caller's list itself, not a copy.
 */
package com.vc.events;

import com.vc.data.contacts.abitems.ABPhoneItem;
import java.util.ArrayList;

/** Peers' phones arrived. */
public class EventPeerPhonesReceived {
    public final ArrayList<ABPhoneItem> Contacts;

    public EventPeerPhonesReceived(ArrayList<ABPhoneItem> Contacts) {
        this.Contacts = Contacts;
    }
}
