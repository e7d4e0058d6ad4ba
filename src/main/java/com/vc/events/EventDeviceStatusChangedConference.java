/*
 * Carries the instance info of the participant whose device status changed.
 */
package com.vc.events;

import com.vc.data.contacts.InstanceInfo;

/** A participant's device status changed. */
public class EventDeviceStatusChangedConference {
    public final InstanceInfo Info;

    public EventDeviceStatusChangedConference(InstanceInfo Info) {
        this.Info = Info;
    }
}
