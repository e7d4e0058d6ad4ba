/*
 * Reports a read-state change for one chat, with a page id and a Read flag, all fixed at
 * construction.
 */
package com.vc.events;

/** A chat's unread messages changed. */
public class EventUnreadChatUpdated {
    public final String ChatId;
    public final String PageId;
    public final boolean Read;

    public EventUnreadChatUpdated(String ChatId, String PageId, boolean Read) {
        this.ChatId = ChatId;
        this.PageId = PageId;
        this.Read = Read;
    }
}
