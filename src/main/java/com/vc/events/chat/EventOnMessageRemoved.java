/*
 * Identifies the removed message by chat id and message id, both fixed at construction.
 */
package com.vc.events.chat;

/** A message was removed. */
public class EventOnMessageRemoved {
    public final String chatId;
    public final String messageId;

    public EventOnMessageRemoved(String chatId, String messageId) {
        this.chatId = chatId;
        this.messageId = messageId;
    }
}
