/*
 * Flattens one chat's native fields into a mutable record. The constructor converts the numeric
 * type, copies peerId into ownerId, reads the mute setting by chat id, takes the last message's
 * time (zero without one) and loads the chat's draft. getTime then reports whichever of the draft
 * time and the last message time is later.
 */
package com.vc.data.chat;

import com.vc.jnilib.chat.ChatManagerHelper;
import com.vc.jnilib.chat.JniChatItem;
import com.vc.jnilib.chat.JniChatTypes;

public class ChatData {
    public String chatId;
    public String title;
    public JniChatTypes.ChatType type;
    public String peerId;
    public String ownerId;
    public byte[] avatar;
    public boolean isMuted;
    public int unreadCount;
    public JniChatItem lastMessage;
    public String chatReadMarker;
    public String userReadMarker;
    /**
     * Fixed at construction, so later assignments to the public lastMessage field do not change
     * it.
     */
    private long lastMessageTime;
    private ChatDraft chatDraft;



    public ChatData(String id,
                    String title,
                    int type,
                    String peerId,
                    byte[] avatar,
                    JniChatItem lastMessage,
                    String chatReadMarker,
                    String userReadMarker,
                    int unreadCount) {

        chatId = id;
        this.title = title;
        this.type = JniChatTypes.ChatType.FromInt(type);
        this.peerId = peerId;
        this.ownerId = peerId;
        this.avatar = avatar;
        this.lastMessage = lastMessage;
        this.chatReadMarker = chatReadMarker;
        this.userReadMarker = userReadMarker;
        this.unreadCount = unreadCount;
        this.isMuted = ChatManagerHelper.isMuteChatNotification(id);
        this.lastMessageTime = this.lastMessage != null ? this.lastMessage.time : 0;
        this.chatDraft = new ChatDraft(id);
    }


    /**
     * Example: a last message at 1000 and an existing draft at 1500 gives 1500; a draft at 900, or
     * no draft, gives 1000. Draft existence is checked again on every call.
     */
    public long getTime() {
        return (chatDraft.isDraftExists() && chatDraft.getDraftTime() > lastMessageTime) ?
                chatDraft.getDraftTime() : lastMessageTime;
    }

    public boolean isP2P() {
        return type == JniChatTypes.ChatType.p2p;
    }

    public boolean isFavouritesChat() {
        return type == JniChatTypes.ChatType.favorites;
    }

    /**
     * A favourites chat with no last message counts as empty.
     */
    public boolean isFavouriteChatAndEmpty() {
        // A text item with empty text also counts as empty; non-text items never do.
        return isFavouritesChat() && (lastMessage == null
                || (lastMessage.type == JniChatTypes.ItemType.ITText && lastMessage.text.isEmpty()));
    }


    public ChatDraft getChatDraft() {
        return chatDraft;
    }

    public void setDraft(ChatDraft chatDraft) {
        this.chatDraft = chatDraft;
    }
}
