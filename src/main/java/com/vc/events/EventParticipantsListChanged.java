/*
 * Bundles the full, removed and updated participant arrays into one event so a listener gets all
 * three at once.
 */
package com.vc.events;

import com.vc.data.contacts.InstanceInfo;

/** Participants joined, left or changed. */
public class EventParticipantsListChanged {
    public final InstanceInfo[] participants;
    public final InstanceInfo[] removedParticipants;
    public final InstanceInfo[] updatedParticipants;

    /**
     * Keeps the caller's arrays rather than copies, and accepts null for any of them.
     */
    public EventParticipantsListChanged(InstanceInfo[] participants, InstanceInfo[] removedParticipants, InstanceInfo[] updatedParticipants) {
        this.participants = participants;
        this.removedParticipants = removedParticipants;
        this.updatedParticipants = updatedParticipants;
    }
}
