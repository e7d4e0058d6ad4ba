/*
 * Remembers a single visible chat id behind a lazily created shared instance; an empty string
 * means none, and setting a new id replaces the old one.
 */
package com.vc.data.chat;

public class VisibleChatsHolder {

    private String chatId;

    private static VisibleChatsHolder INSTANCE;


    public static VisibleChatsHolder getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new VisibleChatsHolder();
        }

        return INSTANCE;
    }


    public VisibleChatsHolder() {
        chatId = "";
    }


    /**
     * A null argument is never reported as visible.
     */
    public boolean chatIsVisible(String chatId) {
        return chatId != null && this.chatId.equals(chatId);
    }


    public void addChatId(String chatId) {
        this.chatId = chatId==null ? "" : chatId;
    }


    public String getVisibleChatId() {
        return chatId;
    }

    public void removeChatId() {
        chatId = "";
    }
}
