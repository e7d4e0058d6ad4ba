/*
 * Builds an adapter delegate that handles PlaceholderItem entries in a ListItem list. It inflates
 * ItemPlaceholderBinding, and on each bind it fills in the image, the message and the root height
 * from the item.
 */
@file:JvmName("PlaceholderItemKt")

package ru.elmenia.common.adapter.item

import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.core.view.updateLayoutParams
import com.hannesdorfmann.adapterdelegates4.AdapterDelegate
import com.hannesdorfmann.adapterdelegates4.dsl.adapterDelegateViewBinding
import ru.elmenia.medcabinet.databinding.ItemPlaceholderBinding

/**
 * Создает делегат, используемый для плейсхолдеров.
 */
fun placeholderItemAdapterDelegate(): AdapterDelegate<List<ListItem>> =
    adapterDelegateViewBinding<PlaceholderItem, ListItem, ItemPlaceholderBinding>(
        { layoutInflater, parent -> ItemPlaceholderBinding.inflate(layoutInflater, parent, false) }
    ) {
        bind {
            // Hides the image when imageRes is null; setting a null drawable then clears any image
            // left from a previous bind.
            binding.ivPlaceHolderImage.isVisible = item.imageRes != null
            binding.ivPlaceHolderImage.setImageDrawable(
                item.imageRes?.let {
                    ContextCompat.getDrawable(context, it)
                }
            )
            binding.tvPlaceholderMessage.text = item.message.getString(context)

            binding.root.updateLayoutParams {
                // Full-page placeholders stretch to the parent's height; others wrap their
                // content.
                height = if (item.isFullPage) {
                    ViewGroup.LayoutParams.MATCH_PARENT
                } else {
                    ViewGroup.LayoutParams.WRAP_CONTENT
                }
            }
        }
    }
