/*
 * FAQ list row: title text, arrow flag and FaqData payload.
 */
package ru.elmenia.medcabinet.user.menu.faq.list.entity

import java.util.UUID

import ru.elmenia.common.ResourcesString
import ru.elmenia.common.adapter.item.ListItem

data class FaqItem(
        override val id: String = "faq-${UUID.randomUUID()}",
        val title: ResourcesString,
        val withArrow: Boolean = true,
        val data: ListItem.NotDataPart<FaqData>
) : ListItem {

    /**
     * Computed once from the data-class hashCode, which covers the random default id.
     */
    override val contentHash: Int = hashCode()

}
