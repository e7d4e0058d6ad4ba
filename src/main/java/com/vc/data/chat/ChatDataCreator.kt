/*
 * Builds ChatData objects from native chat sources: a JniSomeChat, a chat id, an older
 * ChatV2PageJni page, or the user's own id for a favourites chat. Each path settles the peer id
 * and title first and then copies the peer id into ownerId, except the page path, which leaves
 * ownerId empty. The id-based create uses the newer chat API when ChatManagerHelper reports it.
 * Otherwise it loads a page and passes it to the page-based create.
 */
package com.vc.data.chat

import com.prilavel.media.R
import com.vc.data.contacts.MyProfile
import com.vc.jnilib.chat.ChatManagerHelper
import com.vc.jnilib.chat.JniChatManager
import com.vc.jnilib.chat.JniChatTypes
import com.vc.jnilib.chat.JniSomeChat
import com.vc.jnilib.data.ChatV2PageJni
import com.vc.model.VCEngine
import com.vc.utils.LibUtils

class ChatDataCreator
{
    fun create(jniSomeChat: JniSomeChat): ChatData {
        var someChat =  ChatData(jniSomeChat.chatId,
                jniSomeChat.title,
                jniSomeChat.type.ordinal,
                jniSomeChat.peerId,
                jniSomeChat.avatar,
                jniSomeChat.lastMessage,
                jniSomeChat.chatReadMarker,
                jniSomeChat.userReadMarker,
                jniSomeChat.unreadCount)

        if (!someChat.isP2P) {
            // Non-P2P chats drop any peer id from native data, so their ownerId ends up empty
            // below.
            someChat.peerId = ""
        } else {
            //for P2P chats may not contain title, because they always have peer
            if (jniSomeChat.title.isEmpty()) {
                someChat.peerId =
                        JniChatManager.GetInstance().ChatPeerId(jniSomeChat.chatId)
            } else {
                // A non-empty title on a P2P chat is taken as the peer id itself.
                someChat.peerId = jniSomeChat.title
            }
        }

        // Favourites is tested first, so it wins over the P2P branch when both flags hold.
        if (someChat.isFavouritesChat) {
            someChat.title = VCEngine.appInfo().appCtx.getString(R.string.favourites)
        } else if (someChat.isP2P) {
            // The native title is replaced by the display name for the peer, even when it was
            // present.
            someChat.title = LibUtils.getInstance().getDisplayName(someChat.peerId)
        } else {
            // Group titles are filled in only when native data gave none.
            if (someChat.title.isEmpty()) {
                someChat.title = ChatManagerHelper.getGroupChatTitle(someChat.chatId)
            }

        }
        someChat.ownerId = someChat.peerId
        return someChat
    }

    fun create(chatId: String): ChatData? {
        var chatData: ChatData? = null

        // Each field is fetched separately from JniChatManager by chat id.
        if (ChatManagerHelper.isNewChatApi()) {
            chatData = ChatData(chatId, JniChatManager.GetInstance().GetChatTitle(chatId),
                    JniChatManager.GetInstance().GetChatType(chatId).ordinal,
                    JniChatManager.GetInstance().ChatPeerId(chatId),
                    JniChatManager.GetInstance().GetChatAvatar(chatId),
                    JniChatManager.GetInstance().GetLastMessage(chatId),
                    JniChatManager.GetInstance().GetChatReadMarker(chatId),
                    JniChatManager.GetInstance().GetUserReadMarker(chatId),
                    JniChatManager.GetInstance().GetNumberOfUnreadMessages(chatId).toInt())
        } else {
            val jniSomeChat: ChatV2PageJni? = ChatManagerHelper.getChatV2PageJni(chatId)
            if (jniSomeChat != null) {
                // This resolves to the ChatV2PageJni overload below, which leaves ownerId empty
                // until the block after it.
                chatData = create(jniSomeChat)
            }
        }

        // Both branches get the favourites title and ownerId here. For the page path, this
        // replaces the empty ownerId.
        if (chatData != null) {
            if (chatData.isFavouritesChat) {
                chatData.title = VCEngine.appInfo().appCtx.getString(R.string.favourites)
            }
            chatData.ownerId = chatData.peerId
        }

        return chatData
    }

    fun create(chatV2PageJni: ChatV2PageJni): ChatData {
        // The page id serves as the chat id and, on single-recipient pages, as the peer id.
        // Multi-recipient pages map to symmetric, others to p2p. Avatar, read markers and unread
        // count are not known here and become null, empty and 0.
        val someChat = ChatData(chatV2PageJni.pageId,
                chatV2PageJni.title,
                if (chatV2PageJni.isMultiRecipient) JniChatTypes.ChatType.symmetric.ordinal else JniChatTypes.ChatType.p2p.ordinal,
                if (chatV2PageJni.isMultiRecipient) "" else chatV2PageJni.pageId,
                null,
                ChatManagerHelper.getLastItemOfChatOld(chatV2PageJni.isMultiRecipient, chatV2PageJni.pageId), "", "", 0)

        someChat.ownerId = ""
        return someChat
    }

    fun createPseudoFavouriteChat(): ChatData {
        val myId = MyProfile.getMyId()
        // The user's own id is both the chat id and the peer id, with no avatar, no last message
        // and zero unread.
        return ChatData(myId,
                VCEngine.appInfo().appCtx.getString(R.string.favourites),
                JniChatTypes.ChatType.favorites.ordinal,
                myId, null, null,
                "", "", 0)
    }
}
