/*
 * A list row pairing a text value with a drawable icon; contentHash lets the list tell whether a
 * row's content changed.
 */
package ru.elmenia.medcabinet.user.menu.account.management.entity

import androidx.annotation.DrawableRes
import ru.elmenia.common.adapter.item.ListItem

data class AccountInfoItem(
    override val id: Any,
    val value: String,
    @DrawableRes val icon: Int,
) : ListItem {
    /**
     * Set once at construction from id, value and icon, so any change to those gives a new hash.
     */
    override val contentHash: Int = hashCode()
}
