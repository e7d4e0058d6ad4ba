/*
 * Shows FaqItem rows in a card layout and builds those rows from FAQ sections and elements. Each
 * bind refreshes the title and the arrow visibility from the current item.
 */
@file:JvmName("FaqItemKt")

package ru.elmenia.medcabinet.user.menu.faq.list.entity

import androidx.core.view.isVisible

import com.hannesdorfmann.adapterdelegates4.AdapterDelegate
import com.hannesdorfmann.adapterdelegates4.dsl.adapterDelegateViewBinding

import ru.elmenia.common.asPlaneRes
import ru.elmenia.common.setText
import ru.elmenia.common.adapter.item.ListItem
import ru.elmenia.common.adapter.item.asNotDataPart
import ru.elmenia.domain.faq.entity.FaqsInfo
import ru.elmenia.medcabinet.databinding.ItemProfileMenuActionSimpleCardBinding

fun faqAdapterDelegate(onClick: (FaqItem) -> Unit): AdapterDelegate<List<ListItem>> =
        adapterDelegateViewBinding<FaqItem, ListItem, ItemProfileMenuActionSimpleCardBinding>(
                { layoutInflater, parent -> ItemProfileMenuActionSimpleCardBinding.inflate(layoutInflater, parent, false) }
        ) {
                // Set once per view holder; item is read at click time, so a recycled row passes
                // its current item.
                binding.root.setOnClickListener { onClick(item) }
                bind {
                        binding.run {
                                tvTitle.setText(item.title)
                                icArrow.isVisible = item.withArrow
                        }
                }
        }

/**
 * Section rows hide the arrow; the payload wraps the section itself in FaqData.Section.
 */
fun FaqsInfo.FaqSection.toFaqItem() = FaqItem(
        title = text.asPlaneRes(),
        withArrow = false,
        data = FaqData.Section(this).asNotDataPart()
)

/**
 * Element rows keep the default arrow and a fresh random id.
 */
fun FaqsInfo.FaqElement.toFaqItem() = FaqItem(
        title = text.asPlaneRes(),
        data = FaqData.Element(this).asNotDataPart()
)
