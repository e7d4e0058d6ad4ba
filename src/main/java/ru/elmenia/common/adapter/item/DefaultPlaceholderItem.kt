/*
 * Default PlaceholderItem: a data class whose equality covers all four properties.
 */
package ru.elmenia.common.adapter.item

import ru.elmenia.common.ResourcesString

internal data class DefaultPlaceholderItem(
    override val message: ResourcesString,
    override val imageRes: Int?,
    override val isFullPage: Boolean,
    override val id: Any = "placeholder_item",
) : PlaceholderItem {
    /**
     * Computed once at construction.
     */
    override val contentHash: Int = hashCode()
}
