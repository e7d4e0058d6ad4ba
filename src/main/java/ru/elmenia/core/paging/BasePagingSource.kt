/*
 * Paging base whose refresh restarts at the page before the one nearest the last accessed
 * position, or from scratch when there is none.
 */
package ru.elmenia.core.paging

import androidx.paging.PagingSource
import androidx.paging.PagingState

abstract class BasePagingSource<K : Any, T : Any> : PagingSource<K, T>() {
    override fun getRefreshKey(state: PagingState<K, T>): K? {
        return state.anchorPosition?.let { state.closestPageToPosition(it)?.prevKey }
    }
}
