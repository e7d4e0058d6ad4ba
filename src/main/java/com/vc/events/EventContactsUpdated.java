package com.vc.events;

import com.vc.data.contacts.GroupInfo;
import java.util.ArrayList;

/** Contacts changed. */
public class EventContactsUpdated {
    public final ArrayList<GroupInfo> Groups;

    public EventContactsUpdated(ArrayList<GroupInfo> Groups) {
        this.Groups = Groups;
    }
}
