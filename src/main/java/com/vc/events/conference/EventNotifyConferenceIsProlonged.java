/*
 * Carries the prolonged conference's id and its long Duration in public final fields set by the
 * constructor.
 */
package com.vc.events.conference;

/** The conference was prolonged. */
public class EventNotifyConferenceIsProlonged {
    public final String ConferenceId;
    public final long Duration;

    public EventNotifyConferenceIsProlonged(String ConferenceId, long Duration) {
        this.ConferenceId = ConferenceId;
        this.Duration = Duration;
    }
}
