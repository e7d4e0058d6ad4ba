/*
 * Carries only the id of the changed chat, not what changed.
 */
package com.vc.events.chat;

/** A chat changed. */
public class EventOnChatUpdated {
    public final String chatId;

    public EventOnChatUpdated(String chatId) {
        this.chatId = chatId;
    }
}
