package ru.elmenia.medcabinet.user.adapters

import androidx.recyclerview.widget.DiffUtil

/**
 * A row of the price list; rows with the same id are the same row.
 */
abstract class Item(val itemId: String)

/**
 * A filial caption above that filial's prices.
 */
data class TitleItem(
    val id: String,
    val name: String,
) : Item(id)

class DiffCallback : DiffUtil.ItemCallback<Item>() {
    override fun areItemsTheSame(oldItem: Item, newItem: Item): Boolean =
        oldItem::class == newItem::class && oldItem.itemId == newItem.itemId

    override fun areContentsTheSame(oldItem: Item, newItem: Item): Boolean = oldItem == newItem
}
