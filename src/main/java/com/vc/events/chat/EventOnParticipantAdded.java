package com.vc.events.chat;

import com.vc.jnilib.chat.JniParticipant;

/** A participant was added to a chat. */
public class EventOnParticipantAdded {
    public final String chatId;
    public final JniParticipant user;

    public EventOnParticipantAdded(String chatId, JniParticipant user) {
        this.chatId = chatId;
        this.user = user;
    }
}
