/*
 * Carries a conference id and its JoinWaitingRoom flag; both are fixed at construction, and
 * neither is checked.
 */
package com.vc.events;

/** The conference's waiting room was switched. */
public class EventUpdateConferenceWRState {
    public final String ConferenceId;
    public final boolean JoinWaitingRoom;

    public EventUpdateConferenceWRState(String ConferenceId, boolean JoinWaitingRoom) {
        this.ConferenceId = ConferenceId;
        this.JoinWaitingRoom = JoinWaitingRoom;
    }
}
