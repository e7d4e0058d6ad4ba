/*
 * Span for a chat mention whose URL comes from MsgTextFromInput, given the "@"-prefixed user id
 * and the chat id; it draws in the theme's primary color without an underline.
 */
package com.vc.model

import android.text.TextPaint
import android.text.style.URLSpan
import com.vc.gui.logic.ThemeChangeListener
import com.vc.jnilib.chat.JniChatManager

class MentionUrlSpan(userId: String, chatId: String) : URLSpan(JniChatManager.GetInstance().MsgTextFromInput(
	castUserId(userId), chatId)), ThemeChangeListener {

	var userId = castUserId(userId)

	override fun updateDrawState(textPaint: TextPaint) {
		// Set before super, which copies linkColor into the text color; underline is turned off
		// afterwards because super turns it on.
		textPaint.linkColor = getPrimaryColor()
		super.updateDrawState(textPaint)
		textPaint.isUnderlineText = false
	}

	companion object {
		private fun castUserId(id: String) : String = "@$id"
	}
}
