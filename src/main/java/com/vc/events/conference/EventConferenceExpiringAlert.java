/*
 * Carries the conference id, a long ResponseDuration and an int Timeout in public final fields,
 * all set once by the constructor.
 */
package com.vc.events.conference;

/** The conference is about to expire. */
public class EventConferenceExpiringAlert {
    public final String ConferenceId;
    public final long ResponseDuration;
    public final int Timeout;

    public EventConferenceExpiringAlert(String ConferenceId, long ResponseDuration, int Timeout) {
        this.ConferenceId = ConferenceId;
        this.ResponseDuration = ResponseDuration;
        this.Timeout = Timeout;
    }
}
