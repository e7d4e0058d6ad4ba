package com.vc.events.chat;

import com.vc.jnilib.chat.JniChatItem;

/** A message was added to a chat. */
public class EventOnMessageAdded {
    public final JniChatItem jniChatItem;

    public EventOnMessageAdded(JniChatItem jniChatItem) {
        this.jniChatItem = jniChatItem;
    }
}
