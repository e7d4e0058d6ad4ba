package com.vc.events.chat;

/** The chat engine became ready (state 1 or 2). */
public class EventChatStateActivated {
    public final int state;

    public EventChatStateActivated(int state) {
        this.state = state;
    }
}
