package ru.elmenia.medcabinet.user.adapters

import ru.elmenia.common.adapter.item.ListItem

/**
 * A reason from a reference list (reason of a home call or of its cancellation).
 */
data class ReasonItem(
    override val id: String,
    val name: String,
) : ListItem {
    override val contentHash: Int = hashCode()
}
