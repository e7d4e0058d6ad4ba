/*
 * Carries the ended conference's id and its cause as a raw int, with no enum mapping.
 */
package com.vc.events;

/** A conference ended. */
public class EventConferenceDeleted {
    public final String ConferenceId;
    public final int Cause;

    public EventConferenceDeleted(String ConferenceId, int Cause) {
        this.ConferenceId = ConferenceId;
        this.Cause = Cause;
    }
}
