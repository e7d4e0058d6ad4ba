/*
 * Builds the list adapter delegate that shows AccountInfoItem rows. It inflates
 * ItemAccountInfoBinding for each view holder and, on bind, writes the item's value and icon into
 * tvInfo.
 */
@file:JvmName("AccountInfoItemKt")

package ru.elmenia.medcabinet.user.menu.account.management.entity

import android.view.LayoutInflater
import android.view.ViewGroup
import com.hannesdorfmann.adapterdelegates4.AdapterDelegate
import com.hannesdorfmann.adapterdelegates4.dsl.adapterDelegateViewBinding
import ru.elmenia.common.adapter.item.ListItem
import ru.elmenia.medcabinet.databinding.ItemAccountInfoBinding

fun accountInfoAdapterDelegate(): AdapterDelegate<List<ListItem>> =
    adapterDelegateViewBinding<AccountInfoItem, ListItem, ItemAccountInfoBinding>(
        { layoutInflater, root -> ItemAccountInfoBinding.inflate(layoutInflater, root, false) },
        { item, _, _ -> item is AccountInfoItem },
        { parent: ViewGroup -> LayoutInflater.from(parent.context) }
    ) {
            bind {
                with(binding) {
                    with(item) {
                        tvInfo.text = value
                        // The icon goes on the start side; the zeros leave top, right and bottom
                        // empty.
                        tvInfo.setCompoundDrawablesWithIntrinsicBounds(icon, 0, 0, 0)
                    }
                }
            }
    }
