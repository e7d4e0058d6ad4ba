package ru.elmenia.common.adapter.item

import ru.elmenia.common.ResourcesString

/**
 * Реализует строку заголовок-значение. У данного типа нет никаких дополнительных настроек, кроме описанных в
 * TitleAndValueItem.
 */
internal data class DefaultTitleAndValueItem(
    override val title: ResourcesString,
    override val value: ResourcesString,
    override val id: Any
) : TitleAndValueItem {

    /**
     * Computed once at construction from title, value and id; the data-class hashCode ignores this
     * body property, so there is no recursion.
     */
    override val contentHash = hashCode()

}
