/*
 * Base type whose sendChatMessage ignores its arguments until a subclass overrides it.
 */
package com.prilavel.sdk.domain.chat;

public class IChatManager {

    protected IChatManager(){}

    public void sendChatMessage(String message, String contactID) {
    }
}
