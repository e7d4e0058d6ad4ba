/*
 * Carries only the chat id, not the changed participants.
 */
package com.vc.events.chat;

/** A chat's participants changed. */
public class EventOnParticipantsUpdated {
    public final String chatId;

    public EventOnParticipantsUpdated(String chatId) {
        this.chatId = chatId;
    }
}
