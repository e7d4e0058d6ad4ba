/*
 * Carries only the chat id, not the new picture.
 */
package com.vc.events.chat;

/** A chat's picture changed. */
public class EventOnChatAvatarChanged {
    public final String chatId;

    public EventOnChatAvatarChanged(String chatId) {
        this.chatId = chatId;
    }
}
