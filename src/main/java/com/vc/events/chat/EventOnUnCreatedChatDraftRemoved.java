package com.vc.events.chat;

/** The draft of a chat not yet created was removed. */
public class EventOnUnCreatedChatDraftRemoved {
    public final String chatId;

    public EventOnUnCreatedChatDraftRemoved(String chatId) {
        this.chatId = chatId;
    }
}
