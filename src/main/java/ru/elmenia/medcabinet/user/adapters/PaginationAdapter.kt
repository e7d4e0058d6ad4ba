/*
 * Extends ListAdapter with an optional paged mode: allListItems keeps the full list while only a
 * growing prefix of it is submitted for display. submitListForPagination stores the full list, and
 * loadMore submits the next, larger prefix. A search list bypasses paging and is shown as passed.
 */
package ru.elmenia.medcabinet.user.adapters

import android.util.Log
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

abstract class PaginationAdapter<T : Any, VH : RecyclerView.ViewHolder>(
    diffUtil: DiffUtil.ItemCallback<T>
) : ListAdapter<T, VH>(diffUtil) {

    protected var isSearchList = false

    var paginationEnable = false
    private var countPagination = 50
    protected var allListItems: List<T> = arrayListOf()

    fun submitListForPagination(list: List<T>) {
        allListItems = list
        submitList(list)
    }

    /** Переопределена и работает в двух режимах:
     ** - с пагинацией: показывается очередная порция из всех элементов
     ** - в обычном режиме: показываются все переданные элементы */
    override fun submitList(list: List<T>?) {
        try {
            if (!isSearchList) {
                // In paged mode the passed list is ignored and a prefix of allListItems is shown
                // instead.
                if (paginationEnable) {
                    super.submitList(cutAllItemsForSubmitList())
                } else {
                    allListItems = list ?: arrayListOf()
                    super.submitList(list)
                }
            } else {
                super.submitList(list)
            }
        } catch (e: Exception) {
            Log.d("HomeAdapter: ", "Cannot set new list")
        }
    }

    fun getAllCurrentList(): List<T> = if (paginationEnable) allListItems else currentList

    /**
     * The prefix ends at the shown count plus 50, capped at the full size: with 120 items and 50
     * shown it returns 100, and with 100 shown it returns all 120.
     */
    private fun cutAllItemsForSubmitList(): List<T> {
        return try {
            val endRange = currentList.size + countPagination
            val realRange = if (allListItems.size < endRange) allListItems.size else endRange
            allListItems.subList(0, realRange)
        } catch (exception: Exception) {
            allListItems
        }
    }

    fun loadMore() {
        submitList(cutAllItemsForSubmitList())
    }
}
