/*
 * Carries the deleted contact together with a list of groups, both stored as the references passed
 * in, not copied.
 */
package com.vc.events;

import com.vc.data.contacts.ContactInfo;
import com.vc.data.contacts.GroupInfo;
import java.util.ArrayList;

/** A contact was deleted. */
public class EventContactDeleted {
    public final ContactInfo Contact;
    public final ArrayList<GroupInfo> Groups;

    public EventContactDeleted(ContactInfo Contact, ArrayList<GroupInfo> Groups) {
        this.Contact = Contact;
        this.Groups = Groups;
    }
}
