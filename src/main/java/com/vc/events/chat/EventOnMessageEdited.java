/*
 * Identifies the edited message by chat id and message id, not by its new text.
 */
package com.vc.events.chat;

/** A message was edited. */
public class EventOnMessageEdited {
    public final String chatId;
    public final String messageId;

    public EventOnMessageEdited(String chatId, String messageId) {
        this.chatId = chatId;
        this.messageId = messageId;
    }
}
