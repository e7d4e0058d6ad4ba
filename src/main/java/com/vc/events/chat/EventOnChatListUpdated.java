package com.vc.events.chat;

/** The chat list changed. */
public class EventOnChatListUpdated {
    public EventOnChatListUpdated() {
    }
}
