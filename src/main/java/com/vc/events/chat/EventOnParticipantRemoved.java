package com.vc.events.chat;

/** A participant was removed from a chat. */
public class EventOnParticipantRemoved {
    public final String chatId;
    public final String userId;

    public EventOnParticipantRemoved(String chatId, String userId) {
        this.chatId = chatId;
        this.userId = userId;
    }
}
