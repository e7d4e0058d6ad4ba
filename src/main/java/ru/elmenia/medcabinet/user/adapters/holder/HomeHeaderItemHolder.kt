/*
 * Date header row for HomeAdapter: binding an item only puts its title into the date text and uses
 * no other HomeItem field.
 */
package ru.elmenia.medcabinet.user.adapters.holder

import ru.elmenia.common.models.HomeItem
import ru.elmenia.medcabinet.databinding.ListItemDateBinding
import ru.elmenia.medcabinet.user.adapters.HomeAdapter

class HomeHeaderItemHolder(
    private val binding: ListItemDateBinding
) : HomeAdapter.ItemHolder(binding.root) {
    override fun bind(item: HomeItem) {
        binding.dateText.text = item.title
    }
}
