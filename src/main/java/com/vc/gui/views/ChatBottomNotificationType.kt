/*
 * Kinds of chat bottom banner; each selects an icon and text.
 */
package com.vc.gui.views

enum class ChatBottomNotificationType {

    FORWARD_TO_FAV_CHAT,

    MESSAGE_WAS_DELETED,

    CHAT_WAS_MUTED,

    CHAT_WAS_UNMUTED,

    MESSAGE_IS_UNAVAILABLE
}
