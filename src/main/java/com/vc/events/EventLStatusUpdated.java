/*
 * Carries the instance info of each participant whose reaction changed; the list is stored as
 * passed.
 */
package com.vc.events;

import com.vc.data.contacts.InstanceInfo;
import java.util.ArrayList;

/** Participants' reactions (L-statuses) changed. */
public class EventLStatusUpdated {
    public final ArrayList<InstanceInfo> Instances;

    public EventLStatusUpdated(ArrayList<InstanceInfo> Instances) {
        this.Instances = Instances;
    }
}
