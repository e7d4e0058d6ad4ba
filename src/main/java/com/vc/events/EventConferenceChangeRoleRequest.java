/*
 * Wraps the requesting participant's instance info in a private field exposed read-only through
 * getInfo.
 */
package com.vc.events;

import com.vc.data.contacts.InstanceInfo;

/** A participant asks for another role. */
public class EventConferenceChangeRoleRequest {
    private final InstanceInfo info;

    public EventConferenceChangeRoleRequest(InstanceInfo info) {
        this.info = info;
    }

    public InstanceInfo getInfo() {
        return info;
    }
}
