package com.vc.events.chat;

/** Scroll the chat to its first message. */
public class EventScrollToFirstItem {
    public EventScrollToFirstItem() {
    }
}
