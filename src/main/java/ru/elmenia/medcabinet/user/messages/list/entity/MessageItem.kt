/*
 * List row model for a message; contentHash is the data-class hash of id, title, text and the read
 * flag, computed once at construction.
 */
package ru.elmenia.medcabinet.user.messages.list.entity

import ru.elmenia.common.ResourcesString
import ru.elmenia.common.adapter.item.ListItem

internal data class MessageItem(
	override val id: Any,
	val title: ResourcesString,
	val text: ResourcesString,
	val isRead: Boolean,

	) : ListItem {
	override val contentHash: Int = hashCode()
}
