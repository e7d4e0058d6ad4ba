package com.vc.events;

import com.vc.data.contacts.GroupInfo;
import java.util.ArrayList;

/** Contacts were added. */
public class EventContactsAdded {
    public final ArrayList<GroupInfo> Groups;
    public final boolean NewBuddies;

    public EventContactsAdded(ArrayList<GroupInfo> Groups, boolean NewBuddies) {
        this.Groups = Groups;
        this.NewBuddies = NewBuddies;
    }
}
