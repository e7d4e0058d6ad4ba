package com.vc.events;

/** A chat was linked to the conference. */
public class EventLinkedChatToConf {
    public final String ConferenceId;
    public final String ChatId;

    public EventLinkedChatToConf(String ConferenceId, String ChatId) {
        this.ConferenceId = ConferenceId;
        this.ChatId = ChatId;
    }
}
