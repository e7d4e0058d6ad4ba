/*
 * Carries the waiting room's participants as the caller's list itself, so later changes to that
 * list show through.
 */
package com.vc.events;

import com.vc.data.contacts.InstanceInfo;
import java.util.ArrayList;

/** The waiting room changed. */
public class EventWaitingRoomParticipantsChanged {
    public final ArrayList<InstanceInfo> Participants;

    public EventWaitingRoomParticipantsChanged(ArrayList<InstanceInfo> Participants) {
        this.Participants = Participants;
    }
}
