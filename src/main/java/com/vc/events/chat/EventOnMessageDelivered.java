/*
 * Identifies the delivered message by chat id plus message id; neither is checked at construction.
 */
package com.vc.events.chat;

/** A message was delivered. */
public class EventOnMessageDelivered {
    public final String chatId;
    public final String messageId;

    public EventOnMessageDelivered(String chatId, String messageId) {
        this.chatId = chatId;
        this.messageId = messageId;
    }
}
