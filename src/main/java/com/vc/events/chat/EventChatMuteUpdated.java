package com.vc.events.chat;

/** A chat was muted or unmuted. */
public class EventChatMuteUpdated {
    public final String chatId;
    public final boolean mute;

    public EventChatMuteUpdated(String chatId, boolean mute) {
        this.chatId = chatId;
        this.mute = mute;
    }
}
