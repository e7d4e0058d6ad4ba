package com.vc.events.chat;

/** A chat draft was added. */
public class EventOnChatDraftAdded {
    public final String chatId;

    public EventOnChatDraftAdded(String chatId) {
        this.chatId = chatId;
    }
}
