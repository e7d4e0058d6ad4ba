/*
 * List item holding preformatted message strings and the wrapped source MessageInfo; contentHash
 * stores, at construction, the data-class hash over every constructor field, data included.
 */
package ru.elmenia.medcabinet.user.messages.list.entity

import ru.elmenia.common.adapter.item.ListItem
import ru.elmenia.domain.message.entity.MessageInfo

data class MessageVO(
	override val id: Any,
	val date: String,
	val time: String,
	val sender: String,
	val text: String,
	val isRead: Boolean,
	val readDate: String?,
	val data: ListItem.NotDataPart<MessageInfo>,
) : ListItem {
	override val contentHash: Int = hashCode()
}
