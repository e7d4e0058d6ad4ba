/*
 * Names a message by chat id and message id, and carries an array of call ids.
 */
package com.vc.events.chat

class EventWhoViewedMessageUpdated(val chatId: String, val msgId: String, val callIds: Array<String>)
