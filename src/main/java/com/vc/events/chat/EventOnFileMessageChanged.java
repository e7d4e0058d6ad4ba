/*
 * Carries the chat id and an item string for the changed file message, both fixed at construction.
 */
package com.vc.events.chat;

/** A file message changed. */
public class EventOnFileMessageChanged {
    public final String chatId;
    public final String item;

    public EventOnFileMessageChanged(String chatId, String item) {
        this.chatId = chatId;
        this.item = item;
    }
}
