package com.vc.events.chat;

/** Scroll the chat to a message. */
public class EventScrollToChatItem {
    public final String id;

    public EventScrollToChatItem(String id) {
        this.id = id;
    }
}
