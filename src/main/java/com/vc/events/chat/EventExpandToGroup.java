package com.vc.events.chat;

/** A chat was expanded to a group. */
public class EventExpandToGroup {
    public final String chatId;

    public EventExpandToGroup(String chatId) {
        this.chatId = chatId;
    }
}
