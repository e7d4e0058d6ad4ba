/*
 * Adds a footer to a PagingDataAdapter that shows either an error item or an empty-list item,
 * chosen from the load states. On each load-state change the listener picks at most one item and
 * replaces the footer's whole list with it or with nothing. The paging adapter and the footer are
 * joined in one ConcatAdapter.
 */
package ru.elmenia.common.adapter

import androidx.paging.CombinedLoadStates
import androidx.paging.LoadState
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.ConcatAdapter
import com.hannesdorfmann.adapterdelegates4.AdapterDelegatesManager
import com.hannesdorfmann.adapterdelegates4.AsyncListDifferDelegationAdapter
import ru.elmenia.common.adapter.item.ContentErrorItem
import ru.elmenia.common.adapter.item.ListItem
import ru.elmenia.common.adapter.item.PlaceholderItem
import ru.elmenia.common.adapter.item.contentErrorAdapterDelegate
import ru.elmenia.common.adapter.item.placeholderItemAdapterDelegate

fun PagingDataAdapter<*, *>.withLoadStateHandler(
    emptyItem: () -> ListItem = { PlaceholderItem.EMPTY_LIST },
    onRetryClick: (ContentErrorItem) -> Unit = { retry() },
): ConcatAdapter {
    val loadStateAdapter = AsyncListDifferDelegationAdapter(
        ListItemDiffUtilCallback<ListItem>(),
        AdapterDelegatesManager<List<ListItem>>()
            .addDelegate(Int.MAX_VALUE - 100, contentErrorAdapterDelegate(onRetryClick))
            .addDelegate(Int.MAX_VALUE - 101, placeholderItemAdapterDelegate())
    )
    // Example: a failed first load with no items gives a full-page error. Reaching the end with
    // items present gives null, which clears the footer.
    addLoadStateListener { state ->
        val item = state.ifError { error ->
            ContentErrorItem.fromThrowable(
                throwable = error,
                isFullPage = itemCount < 1,
            )
        } ?: state.ifEnd {
            // emptyItem is called only when the end is reached and the paging adapter holds no
            // items.
            emptyItem
                .takeIf { itemCount < 1 }
                ?.invoke()
        }

        loadStateAdapter.setItems(listOfNotNull(item))
    }
    // View types are shared, so the footer's Int.MAX_VALUE - 100 and - 101 must not clash with any
    // view type of the paging adapter.
    val config = ConcatAdapter.Config.Builder()
        .setIsolateViewTypes(false)
        .build()
    return ConcatAdapter(config, this, loadStateAdapter)
}

/**
 * Checks append first, then refresh, then prepend, and passes only the first error it finds to
 * block.
 */
private inline fun <R> CombinedLoadStates.ifError(block: (Throwable) -> R): R? {
    return appendOrNull()?.let(block)
        ?: refreshOrNull().let { error ->
            if (error != null) block(error) else prependOrNull()?.let(block)
        }
}

private inline fun <R> CombinedLoadStates.ifEnd(block: () -> R): R? {
    // Matches only when refresh is idle and append is idle with the end of pagination reached.
    // Prepend is not checked.
    return if (
        refresh is LoadState.NotLoading
        && append is LoadState.NotLoading
        && (append as LoadState.NotLoading).endOfPaginationReached
    ) {
        block()
    } else {
        null
    }
}

private fun CombinedLoadStates.appendOrNull() = append.errorOrNull()

private fun CombinedLoadStates.prependOrNull() = prepend.errorOrNull()

private fun CombinedLoadStates.refreshOrNull() = refresh.errorOrNull()

private fun LoadState.errorOrNull() = (this as? LoadState.Error)?.error
