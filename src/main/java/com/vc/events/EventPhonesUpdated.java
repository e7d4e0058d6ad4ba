package com.vc.events;

import com.vc.data.contacts.GroupInfo;
import java.util.ArrayList;

/** Contacts' phones changed. */
public class EventPhonesUpdated {
    public final ArrayList<GroupInfo> Groups;

    public EventPhonesUpdated(ArrayList<GroupInfo> Groups) {
        this.Groups = Groups;
    }
}
