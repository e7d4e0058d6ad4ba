/*
 * Builds the list adapter delegate for title-and-value rows. It inflates the row's view binding,
 * and on every bind it writes the item's title and value into the row's two text views.
 */
@file:JvmName("TitleAndValueItemKt")

package ru.elmenia.common.adapter.item

import com.hannesdorfmann.adapterdelegates4.AdapterDelegate
import com.hannesdorfmann.adapterdelegates4.dsl.adapterDelegateViewBinding
import ru.elmenia.common.setText
import ru.elmenia.medcabinet.databinding.ItemTitleAndValueBinding

fun titleAndValueAdapterDelegate(): AdapterDelegate<List<ListItem>> = adapterDelegateViewBinding<TitleAndValueItem, ListItem, ItemTitleAndValueBinding>(
    viewBinding = { layoutInflater, parent -> ItemTitleAndValueBinding.inflate(layoutInflater, parent, false) }
) {
    bind {
        binding.tvTitle.setText(item.title)
        binding.tvValue.setText(item.value)
    }
}
