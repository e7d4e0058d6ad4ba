/*
 * Call rows are the same row when their ids match, and they need no redraw when they compare
 * equal.
 */
package ru.elmenia.medcabinet.user.call_doctor

import androidx.recyclerview.widget.DiffUtil

class DiffUtlsCallItemsCallback : DiffUtil.ItemCallback<CallItem>() {
    override fun areItemsTheSame(oldItem: CallItem, newItem: CallItem): Boolean =
        oldItem.id == newItem.id

    override fun areContentsTheSame(oldItem: CallItem, newItem: CallItem): Boolean =
        oldItem == newItem
}
