/*
 * Carries a success flag and the renamed group's info, both stored unchanged.
 */
package com.vc.events;

import com.vc.data.contacts.GroupInfo;

/** A contact group was renamed. */
public class EventGroupRenamed {
    public final boolean Result;
    public final GroupInfo Group;

    public EventGroupRenamed(boolean Result, GroupInfo Group) {
        this.Result = Result;
        this.Group = Group;
    }
}
