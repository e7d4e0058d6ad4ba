/*
 * Carries a success flag and the group info. Group is stored whatever Result holds.
 */
package com.vc.events;

import com.vc.data.contacts.GroupInfo;

/** A contact group was created. */
public class EventGroupCreated {
    public final boolean Result;
    public final GroupInfo Group;

    public EventGroupCreated(boolean Result, GroupInfo Group) {
        this.Result = Result;
        this.Group = Group;
    }
}
