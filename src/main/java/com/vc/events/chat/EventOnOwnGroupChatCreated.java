package com.vc.events.chat;

/** A group chat made by this user was created. */
public class EventOnOwnGroupChatCreated {
    public final String item;

    public EventOnOwnGroupChatCreated(String item) {
        this.item = item;
    }
}
