/*
 * Immutable event that passes every contact group at once, as one array stored as passed.
 */
package com.vc.events;

import com.vc.data.contacts.GroupInfo;

/** All contact groups arrived. */
public class EventAllGroupsUpdated {
    public final GroupInfo[] Groups;

    public EventAllGroupsUpdated(GroupInfo[] Groups) {
        this.Groups = Groups;
    }
}
