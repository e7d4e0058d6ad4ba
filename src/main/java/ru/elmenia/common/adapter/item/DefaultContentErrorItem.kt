/*
 * Default ContentErrorItem: data-class equality and hash cover message, canReload, isFullPage and
 * id.
 */
package ru.elmenia.common.adapter.item

import ru.elmenia.common.ResourcesString

internal data class DefaultContentErrorItem(
    override val message: ResourcesString,
    override val canReload: Boolean = true,
    override val isFullPage: Boolean = true,
    override val id: Any = ContentErrorItem.DEFAULT_ID,
) : ContentErrorItem {
    /**
     * Computed once from the four constructor properties.
     */
    override val contentHash: Int = hashCode()
}
