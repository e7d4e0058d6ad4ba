/*
 * Carries a success flag, the group and a FromServer flag. The constructor stores all three
 * unchanged.
 */
package com.vc.events;

import com.vc.data.contacts.GroupInfo;

/** A contact group was deleted. */
public class EventGroupDeleted {
    public final boolean Result;
    public final GroupInfo Group;
    public final boolean FromServer;

    public EventGroupDeleted(boolean Result, GroupInfo Group, boolean FromServer) {
        this.Result = Result;
        this.Group = Group;
        this.FromServer = FromServer;
    }
}
