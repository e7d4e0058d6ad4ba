/*
 * Carries the conference id and a bitmask of released resources.
 */
package com.vc.events;

/** The engine released the conference's resources. */
public class EventConferenceResourcesReleased {
    /**
     * No bit meanings are defined in this class; the int passes through unchanged.
     */
    public final int ResourcesBitmask;
    public final String ConferenceId;

    public EventConferenceResourcesReleased(int ResourcesBitmask, String ConferenceId) {
        this.ResourcesBitmask = ResourcesBitmask;
        this.ConferenceId = ConferenceId;
    }
}
