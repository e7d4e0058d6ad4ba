/*
 * Supplies RecyclerView change payloads. An old item that is a PayloadableItem computes its own
 * payload against the new item. If it is not one, or it returns null, the parent callback decides.
 */
package ru.elmenia.common.adapter

import ru.elmenia.common.adapter.item.ListItem
import ru.elmenia.common.adapter.item.PayloadableItem

open class PayloadableDiffItemCallback<T: ListItem>: ListItemDiffUtilCallback<T>() {

    override fun getChangePayload(oldItem: T, newItem: T): Any? {
        return oldItem.payloadOrNull(newItem) ?: super.getChangePayload(oldItem, newItem)
    }

    private fun T.payloadOrNull(newItem: T): Any? {
        @Suppress("UNCHECKED_CAST")
        return if (this is PayloadableItem<*>) {
            (this as PayloadableItem<T>).getChangePayload(newItem)
        } else {
            null
        }
    }

}
