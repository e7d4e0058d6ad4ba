/*
 * Wraps the ChatData of a draft for a chat not yet created.
 */
package com.vc.events.chat

import com.vc.data.chat.ChatData

class EventOnUnCreatedChatDraftAdded(val chatData: ChatData)
