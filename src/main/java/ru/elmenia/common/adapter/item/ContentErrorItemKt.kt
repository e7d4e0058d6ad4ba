/*
 * Shows a ContentErrorItem in a RecyclerView row through an AdapterDelegate. The reload listener
 * is attached once when the view holder is created, and bindError runs on every bind. bindError
 * can also be called outside the adapter, where passing null hides the view.
 */
@file:JvmName("ContentErrorItemKt")

package ru.elmenia.common.adapter.item

import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.core.view.updateLayoutParams
import com.hannesdorfmann.adapterdelegates4.AdapterDelegate
import com.hannesdorfmann.adapterdelegates4.dsl.adapterDelegateViewBinding
import ru.elmenia.medcabinet.databinding.ItemContentErrorBinding
import ru.elmenia.utils.setDebouncedOnClickListener

fun contentErrorAdapterDelegate(
    onReloadClick: (ContentErrorItem) -> Unit,
): AdapterDelegate<List<ListItem>> =
    adapterDelegateViewBinding<ContentErrorItem, ListItem, ItemContentErrorBinding>(
        viewBinding = { layoutInflater, root -> ItemContentErrorBinding.inflate(layoutInflater, root, false) },
    ) {
        // item is read when the click happens, so the callback gets the item bound at that moment.
        binding.onReloadClick { onReloadClick(item) }

        bind { binding.bindError(item) }
    }

/**
 * When item is null, only the root is hidden, and the text and button keep their last values.
 */
fun ItemContentErrorBinding.bindError(item: ContentErrorItem?) {
    root.isVisible = item != null

    if (item == null) return

    textError.text = item.message.getString(root.context)
    buttonRefresh.isVisible = item.canReload
    root.updateLayoutParams {
        // A full-page error stretches to the parent's height, otherwise it wraps its content.
        height = if (item.isFullPage) ViewGroup.LayoutParams.MATCH_PARENT else ViewGroup.LayoutParams.WRAP_CONTENT
    }
}

fun ItemContentErrorBinding.onReloadClick(onClick: () -> Unit) {
    buttonRefresh.setDebouncedOnClickListener { onClick() }
}
