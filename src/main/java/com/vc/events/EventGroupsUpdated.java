/*
 * Carries the changed contact groups; the list reference is stored as passed, not copied.
 */
package com.vc.events;

import com.vc.data.contacts.GroupInfo;
import java.util.ArrayList;

/** Contact groups changed. */
public class EventGroupsUpdated {
    public final ArrayList<GroupInfo> Groups;

    public EventGroupsUpdated(ArrayList<GroupInfo> Groups) {
        this.Groups = Groups;
    }
}
