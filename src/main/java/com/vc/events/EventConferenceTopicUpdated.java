/*
 * Carries the conference's new topic text, set once by the constructor.
 */
package com.vc.events;

/** The conference topic changed. */
public class EventConferenceTopicUpdated {
    public final String newTopic;

    public EventConferenceTopicUpdated(String newTopic) {
        this.newTopic = newTopic;
    }
}
