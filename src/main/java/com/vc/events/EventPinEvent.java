/*
 * Carries the pinned participant's info in one final field; null is not rejected.
 */
package com.vc.events;

import com.vc.data.contacts.InstanceInfo;

/** A participant was pinned. */
public class EventPinEvent {
    public final InstanceInfo Info;

    public EventPinEvent(InstanceInfo Info) {
        this.Info = Info;
    }
}
