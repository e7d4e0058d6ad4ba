package com.vc.events.chat

/**
 * Actions of the popup menu of a chat message.
 */
enum class ChatPopupActions {
    REPLY,
    FORWARD,
    EDIT,
    COPY,
    DELETE
}
