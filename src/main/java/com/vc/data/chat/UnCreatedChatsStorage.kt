/*
 * Holds drafts of chats that do not exist yet, keyed by chat id, in one lazily built shared
 * instance. Adding or removing posts a sticky EventBus event. The instance registers itself on the
 * bus when built and empties itself on either logout event.
 */
package com.vc.data.chat

import com.vc.events.EventLocalLogout
import com.vc.events.EventLogoutNotify
import com.vc.events.chat.EventOnUnCreatedChatDraftAdded
import com.vc.events.chat.EventOnUnCreatedChatDraftRemoved
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class UnCreatedChatsStorage private constructor()
{
    /**
     * Adding the same chat id again replaces the earlier entry.
     */
    private val chatDataHashSet = HashMap<String, ChatData>()

    init {
        EventBus.getDefault().register(this)
    }

    fun addChat(chatData: ChatData) {
        chatDataHashSet.put(chatData.chatId, chatData)
        EventBus.getDefault().postSticky(EventOnUnCreatedChatDraftAdded(chatData))
    }

    fun removeChat(chatId: String, notify: Boolean) {
        val prev = chatDataHashSet.remove(chatId)
        if (prev != null && notify) {
            EventBus.getDefault().postSticky(EventOnUnCreatedChatDraftRemoved(chatId))
        }
    }

    fun getChat(chatId: String): ChatData? {
        val chatData = chatDataHashSet[chatId]
        if (chatData != null && chatData.chatDraft.isDraftExists) {
            return chatData
        }
        //чтобы из памяти удалить черновики, которые не были использованы
        chatDataHashSet.remove(chatId)
        return null
    }

    /**
     * This is a live view of the map's values, so later changes to the map show through it.
     */
    val chats: MutableCollection<ChatData>
        get() = chatDataHashSet.values

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: EventLogoutNotify) {
        chatDataHashSet.clear()
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: EventLocalLogout) {
        chatDataHashSet.clear()
    }

    companion object {
        /**
         * The first read builds the storage and so registers it with EventBus. Setting null makes
         * the next read build a new one.
         */
        var instance: UnCreatedChatsStorage? = null
            get() {
                if (field == null) {
                    field = UnCreatedChatsStorage()
                }
                return field
            }
    }
}
