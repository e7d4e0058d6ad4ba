/*
 * Remembers a scroll position for each chat id, along with the time of the newest message counted.
 * It registers itself on the default EventBus when first created and takes sticky events. Incoming
 * messages newer than the stored time move the saved position down by one, and deleting a chat or
 * clearing its history drops its entry. Callers save a position on leaving a chat and read it back
 * with getPosition.
 */
package com.vc.model;

import androidx.core.util.Pair;

import com.vc.events.chat.EventOnChatDeleted;
import com.vc.events.chat.EventOnChatHistoryCleared;
import com.vc.events.chat.EventOnMessageReceived;
import com.vc.events.chat.EventOnMessageRemoved;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class ChatPositionHolder {

	private static ChatPositionHolder Instance;

	/** first-position, second-time, last received message */
	private HashMap<String, Pair<Integer, Long>> chatHM;

	private ChatPositionHolder() {
		// The map comes first: registering replays sticky events to the handlers at once.
		chatHM = new HashMap<>();
		if (!EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().register(this);
		}
	}

	public static ChatPositionHolder getInstance() {
		if (Instance == null) {
			Instance = new ChatPositionHolder();
		}
		return Instance;
	}

	public int getPosition(String chatId, boolean remove) {
		if (chatHM.containsKey(chatId)) {
			int pos = chatHM.get(chatId).first;
			if (remove) {
				chatHM.remove(chatId);
			}
			return pos;
		}
		// Chats with no saved entry start at position 0.
		return 0;
	}

	public void savePosition(String chatId, int pos, long time) {
		chatHM.put(chatId, new Pair<>(pos, time));
	}

	/** Shifts the saved position by one when a newer message arrives in a tracked chat */
	@Subscribe(sticky = true)
	public void onEventMainThread(EventOnMessageReceived event) {
		String chatId = event.jniChatItem.chatId;
		if (chatHM.containsKey(chatId)) {
			Pair<Integer, Long> newItemPair = chatHM.get(chatId);
			if (newItemPair != null) {
				// Example: saved (10, 1000) and a message at time 1200 give (11, 1200). A message
				// at 900 or 1000 leaves the entry unchanged, so replayed or older messages are not
				// counted twice.
				if (newItemPair.second < event.jniChatItem.time) {
					chatHM.put(chatId, new Pair<>(newItemPair.first + 1, event.jniChatItem.time));
				}
			}
		}
	}

	@Subscribe(sticky = true)
	public void onEventMainThread(EventOnMessageRemoved event) {
	}

	@Subscribe(sticky = true)
	public void onEventMainThread(EventOnChatDeleted event) {
		// Removing the entry makes the next getPosition for that chat return 0.
		chatHM.remove(event.chatId);
	}

	@Subscribe(sticky = true)
	public void onEventMainThread(EventOnChatHistoryCleared event) {
		chatHM.remove(event.chatId);
	}
}
