/*
 * Carries a success flag, the group and the added contact. The constructor stores them in that
 * order, without checks.
 */
package com.vc.events;

import com.vc.data.contacts.ContactInfo;
import com.vc.data.contacts.GroupInfo;

/** A contact was added to a group. */
public class EventGroupUserAdded {
    public final boolean Result;
    public final GroupInfo Group;
    public final ContactInfo Contact;

    public EventGroupUserAdded(boolean Result, GroupInfo Group, ContactInfo Contact) {
        this.Result = Result;
        this.Group = Group;
        this.Contact = Contact;
    }
}
