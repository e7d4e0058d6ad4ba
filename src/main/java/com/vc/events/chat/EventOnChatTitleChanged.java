package com.vc.events.chat;

/** A chat's title changed. */
public class EventOnChatTitleChanged {
    public final String chatId;

    public EventOnChatTitleChanged(String chatId) {
        this.chatId = chatId;
    }
}
