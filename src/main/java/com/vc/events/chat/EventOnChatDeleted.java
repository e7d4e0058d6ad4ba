package com.vc.events.chat;

/** A chat was deleted. */
public class EventOnChatDeleted {
    public final String chatId;

    public EventOnChatDeleted(String chatId) {
        this.chatId = chatId;
    }
}
