/*
 * Identifies a removed activity by two strings, a chat id and a call id.
 */
package com.vc.events.chat

class EventOnActivityRemoved(val chatId: String, val callId: String)
