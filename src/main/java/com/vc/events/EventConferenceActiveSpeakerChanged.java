/*
 * Carries the current active speakers' ids; the array is stored as passed, not copied.
 */
package com.vc.events;

/** The active speakers changed. */
public class EventConferenceActiveSpeakerChanged {
    public final String[] speakersId;

    public EventConferenceActiveSpeakerChanged(String[] speakersId) {
        this.speakersId = speakersId;
    }
}
