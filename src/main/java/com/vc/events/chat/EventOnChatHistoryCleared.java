package com.vc.events.chat;

/** A chat's history was cleared. */
public class EventOnChatHistoryCleared {
    public final String chatId;

    public EventOnChatHistoryCleared(String chatId) {
        this.chatId = chatId;
    }
}
