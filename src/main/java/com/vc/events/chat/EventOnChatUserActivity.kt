/*
 * Pairs one chat id with an array of ChatUserActivity entries for that chat.
 */
package com.vc.events.chat

import com.vc.jnilib.chat.ChatUserActivity

class EventOnChatUserActivity (val chatId: String, val arc: Array<ChatUserActivity>)
