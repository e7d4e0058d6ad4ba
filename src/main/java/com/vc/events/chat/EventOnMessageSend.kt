/*
 * Wraps the single JniChatItem of a message that was sent.
 */
package com.vc.events.chat

import com.vc.jnilib.chat.JniChatItem

class EventOnMessageSend(val jniChatItem: JniChatItem)
