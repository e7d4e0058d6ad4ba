package ru.elmenia.common.adapter.item

import ru.elmenia.common.ResourcesString

/**
 * Строка, используемая для отображения заголовков внутри списка данных.
 */
data class SimpleHeaderItem(
    override val id: Any,
    val text: ResourcesString,
) : ListItem {

    /**
     * Computed once from id and text; this body property is not in hashCode.
     */
    override val contentHash: Int = hashCode()

}
