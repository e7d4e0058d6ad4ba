package com.vc.events;

/** Asks to pick a file for a chat. */
public class EventRequestSelectFile {
    public final String ChatId;
    public final boolean Media;

    public EventRequestSelectFile(String ChatId, boolean Media) {
        this.ChatId = ChatId;
        this.Media = Media;
    }
}
