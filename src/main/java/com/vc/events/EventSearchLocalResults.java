/*
 * Pairs a search string with the contact array found for it; the array reference is kept exactly
 * as given.
 */
package com.vc.events;

import com.vc.data.contacts.ContactInfo;

public class EventSearchLocalResults {

    public final String searchText;
    public final ContactInfo[] foundContacts;

    public EventSearchLocalResults(String searchText, ContactInfo[] foundContacts) {
        this.searchText = searchText;
        this.foundContacts = foundContacts;
    }
}
