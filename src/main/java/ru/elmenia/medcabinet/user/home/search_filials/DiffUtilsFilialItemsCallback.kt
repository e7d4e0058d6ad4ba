/*
 * Diffs filial lists for a ListAdapter. A filial is the same item only when both filial and cashId
 * match, and it is rebound only when its name, address or mediaId changed.
 */
package ru.elmenia.medcabinet.user.home.search_filials

import androidx.recyclerview.widget.DiffUtil
import ru.elmenia.protocol.FilialListRequest

class DiffUtilsFilialItemsCallback : DiffUtil.ItemCallback<FilialListRequest.FilialItem>() {
    override fun areItemsTheSame(oldItem: FilialListRequest.FilialItem, newItem: FilialListRequest.FilialItem): Boolean =
        oldItem.filial == newItem.filial && oldItem.cashId == newItem.cashId

    override fun areContentsTheSame(oldItem: FilialListRequest.FilialItem, newItem: FilialListRequest.FilialItem): Boolean =
        oldItem.fName == newItem.fName && oldItem.fAddr == newItem.fAddr && oldItem.mediaId == newItem.mediaId
}
