/*
 * Carries a chat id, a P2P flag and a peer id for opening a chat; nothing checks that they agree.
 */
package com.vc.events;

/** Opens a chat. */
public class EventShowChatFragment {
    public final String ChatId;
    public final boolean P2P;
    public final String PeerId;

    public EventShowChatFragment(String ChatId, boolean P2P, String PeerId) {
        this.ChatId = ChatId;
        this.P2P = P2P;
        this.PeerId = PeerId;
    }
}
