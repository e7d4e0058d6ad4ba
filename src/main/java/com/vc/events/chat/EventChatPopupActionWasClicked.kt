/*
 * Pairs a ChatPopupActions value with the JniChatItem it applies to.
 */
package com.vc.events.chat

import com.vc.jnilib.chat.JniChatItem

class EventChatPopupActionWasClicked (val chatPopupAction: ChatPopupActions, val item: JniChatItem)
