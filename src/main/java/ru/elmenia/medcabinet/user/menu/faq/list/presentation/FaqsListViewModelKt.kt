@file:JvmName("FaqsListViewModelKt")

package ru.elmenia.medcabinet.user.menu.faq.list.presentation

import ru.elmenia.common.adapter.item.PlaceholderItem
import ru.elmenia.common.asStringRes
import ru.elmenia.medcabinet.R

/**
 * One shared instance, built on first use, serves as the initial and empty content.
 */
internal val placeholderItem by lazy {
    PlaceholderItem.noData(R.string.text_placeholder_no_info.asStringRes())
}
