/*
 * Carries a chat id and two booleans, started and flag, in public final fields fixed at
 * construction.
 */
package com.vc.events.chat;

/** A chat's sync state changed. */
public class EventSyncChatStateChange {
    public final String chatId;
    public final boolean started;
    public final boolean flag;

    public EventSyncChatStateChange(String chatId, boolean started, boolean flag) {
        this.chatId = chatId;
        this.started = started;
        this.flag = flag;
    }
}
