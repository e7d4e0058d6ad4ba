/*
 * Holds a chat id, a peer id and an integer role, all in vars that can be reassigned.
 */
package com.vc.events.chat

class EventOnParticipantRoleChanged(var chatId: String, var peerId: String, var role: Int)
