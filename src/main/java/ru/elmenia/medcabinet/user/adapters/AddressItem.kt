package ru.elmenia.medcabinet.user.adapters

import androidx.recyclerview.widget.DiffUtil

/**
 * A locality or street found by the address search; id is its classifier code.
 */
data class AddressItem(
    val id: String,
    val name: String,
)

class DiffCallbackAddress : DiffUtil.ItemCallback<AddressItem>() {
    override fun areItemsTheSame(oldItem: AddressItem, newItem: AddressItem): Boolean =
        oldItem.id == newItem.id

    override fun areContentsTheSame(oldItem: AddressItem, newItem: AddressItem): Boolean =
        oldItem == newItem
}
