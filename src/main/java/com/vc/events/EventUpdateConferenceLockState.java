/*
 * Carries a conference id and whether it is now locked; both are fixed once the event is built.
 */
package com.vc.events;

/** The conference was locked or unlocked. */
public class EventUpdateConferenceLockState {
    public final String ConferenceId;
    public final boolean Locked;

    public EventUpdateConferenceLockState(String ConferenceId, boolean Locked) {
        this.ConferenceId = ConferenceId;
        this.Locked = Locked;
    }
}
