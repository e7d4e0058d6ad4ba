package ru.elmenia.common.adapter

import android.annotation.SuppressLint
import androidx.recyclerview.widget.DiffUtil
import ru.elmenia.common.adapter.item.ListItem

/**
 * Сравнение строк списка: одна и та же строка — по [ListItem.id], одинаковое содержимое — по
 * [ListItem.contentHash] и равенству самих строк.
 */
open class ListItemDiffUtilCallback<T : ListItem> : DiffUtil.ItemCallback<T>() {

    override fun areItemsTheSame(oldItem: T, newItem: T): Boolean =
        oldItem::class == newItem::class && oldItem.id == newItem.id

    @SuppressLint("DiffUtilEquals")
    override fun areContentsTheSame(oldItem: T, newItem: T): Boolean =
        oldItem.contentHash == newItem.contentHash && oldItem == newItem
}
