package com.vc.events;

import com.vc.data.contacts.GroupInfo;
import java.util.ArrayList;

/** Contact details arrived. */
public class EventDetailsArrived {
    public final ArrayList<GroupInfo> Groups;

    public EventDetailsArrived(ArrayList<GroupInfo> Groups) {
        this.Groups = Groups;
    }
}
