/*
 * Carries a success flag, the group and the removed contact. The constructor stores them in that
 * order, without checks.
 */
package com.vc.events;

import com.vc.data.contacts.ContactInfo;
import com.vc.data.contacts.GroupInfo;

/** A contact was removed from a group. */
public class EventGroupUserDeleted {
    public final boolean Result;
    public final GroupInfo Group;
    public final ContactInfo Contact;

    public EventGroupUserDeleted(boolean Result, GroupInfo Group, ContactInfo Contact) {
        this.Result = Result;
        this.Group = Group;
        this.Contact = Contact;
    }
}
