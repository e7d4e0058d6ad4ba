/*
 * Result of a chat search: the text that was searched for and the chats found for it.
 */
package com.vc.events;

import com.vc.jnilib.chat.JniSomeChat;

public class EventChatsSearchEnd {
	public final JniSomeChat[] foundChats;
	public final String searchText;

	public EventChatsSearchEnd(String text, JniSomeChat[] foundChats) {
		this.searchText = text;
		this.foundChats = foundChats;
	}
}
