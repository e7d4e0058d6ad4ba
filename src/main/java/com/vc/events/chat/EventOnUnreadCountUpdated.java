/*
 * Carries a chat id with its new unread count; the count is a plain int and is not checked for
 * negatives.
 */
package com.vc.events.chat;

/** A chat's unread count changed. */
public class EventOnUnreadCountUpdated {
    public final String chatId;
    public final int unreadCount;

    public EventOnUnreadCountUpdated(String chatId, int unreadCount) {
        this.chatId = chatId;
        this.unreadCount = unreadCount;
    }
}
