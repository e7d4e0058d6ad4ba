package ru.elmenia.medcabinet.user.adapters

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import ru.elmenia.common.models.HomeItem

/**
 * A list whose next page is requested from outside (the server) when the list is scrolled to its
 * end; loadMore gets the number of rows already shown.
 */
abstract class PaginationAdapterDefault<T : Any, VH : RecyclerView.ViewHolder>(
    diffUtil: DiffUtil.ItemCallback<T>
) : ListAdapter<T, VH>(diffUtil) {

    abstract fun loadMore(page: Int)
}

/**
 * Home rows are the same row when they stand for the same object of the same kind.
 */
class DiffUtlsHomeItemsCallback : DiffUtil.ItemCallback<HomeItem>() {
    override fun areItemsTheSame(oldItem: HomeItem, newItem: HomeItem): Boolean =
        oldItem.typeData == newItem.typeData &&
            oldItem.isHeader == newItem.isHeader &&
            oldItem.hashCodeItem == newItem.hashCodeItem

    override fun areContentsTheSame(oldItem: HomeItem, newItem: HomeItem): Boolean =
        oldItem == newItem
}

/**
 * Asks a PaginationAdapterDefault for the next page once the list cannot scroll further down.
 */
fun RecyclerView.setDefaultPagination() {
    addOnScrollListener(object : RecyclerView.OnScrollListener() {
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            if (dy > 0 && !recyclerView.canScrollVertically(1)) {
                (recyclerView.adapter as? PaginationAdapterDefault<*, *>)?.let { it.loadMore(it.itemCount) }
            }
        }
    })
}

/**
 * Shows the next portion of a PaginationAdapter's rows once the list cannot scroll further down.
 */
fun RecyclerView.setPagination() {
    addOnScrollListener(object : RecyclerView.OnScrollListener() {
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            if (dy > 0 && !recyclerView.canScrollVertically(1)) {
                (recyclerView.adapter as? PaginationAdapter<*, *>)?.loadMore()
            }
        }
    })
}
