/*
 * Carries only the chat id, not the new permissions.
 */
package com.vc.events.chat;

/** A chat's permissions changed. */
public class EventChatPermissionsUpdated {
    public final String chatId;

    public EventChatPermissionsUpdated(String chatId) {
        this.chatId = chatId;
    }
}
