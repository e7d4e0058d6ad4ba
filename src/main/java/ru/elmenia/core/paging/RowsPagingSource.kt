package ru.elmenia.core.paging

import java.util.concurrent.atomic.AtomicInteger

/**
 * PagingSource для RowsPagingDataSource
 * По смыслу PagingSource работает с диапазоном данных (rows) а не с последовательностью страниц (pages)
 */
class RowsPagingSource<T : Any> (private val rowsDataSource: RowsPagingDataSource<T>) : BasePagingSource<Int, T>() {

    /**
     * Кол-во элементов - размер выборки из PagingDataSource
     * Получается из PagingDataSource - единственный как способ для оценки кол-ва
     */
    private val itemCountSnapshot = AtomicInteger(INITIAL_ITEM_COUNT)

    /**
     * При инвалидации паджингДата сорс - просто инвалидируем PagingSource
     */
    private val invalidationCallback = DataSourceInvalidationTracker.InvalidationCallback(::invalidate)

    /**
     * The callback is held in a field so it stays reachable as long as this source.
     */
    init {
        rowsDataSource.invalidationTracker.registerWeakOneShot(invalidationCallback)
    }

    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, T> {
        if (invalid) return LoadResult.Invalid()

        // The size is read once, on the first load of this instance. Later loads reuse it, so
        // their bounds stay consistent with each other.
        if (itemCountSnapshot.get() == INITIAL_ITEM_COUNT) {
            rowsDataSource
                .getDataSize()
                .getOrElse { return LoadResult.Error(it) }
                .let { itemCountSnapshot.set(it) }
        }

        val itemCount = itemCountSnapshot.get()
        val requestInitialKey = params.key ?: 0
        val limit = getLimit(params, requestInitialKey)
        val offset = getOffset(params, requestInitialKey, itemCount)

        // A start past the last row makes the Pager replace this source, e.g. offset 50 with 50
        // items. With 0 items the check is skipped.
        if (itemCount > 0 && offset > itemCount - 1) return LoadResult.Invalid()

        val rowsDataResult = rowsDataSource.getPageData(offset, limit, params)
        return rowsDataResult.fold(
            onSuccess = { toLoadResult(it, offset, limit, itemCount) },
            onFailure = { LoadResult.Error(it) }
        )
    }

    /**
     * Преобразует RowsDataResult в LoadResult
     */
    private fun toLoadResult(
        rowsDataResult: RowsPagingDataSource.RowsDataResult<T>,
        offset: Int,
        limit: Int,
        itemCount: Int
    ): LoadResult<Int, T> =   when (rowsDataResult) {
            RowsPagingDataSource.RowsDataResult.Invalid -> LoadResult.Invalid()
            is RowsPagingDataSource.RowsDataResult.PageResult -> {
                val nextPosToLoad = offset + rowsDataResult.data.size
                // Offset 40, limit 20, 10 rows returned and 50 items: the next position is 50,
                // which reaches the end, so nextKey is null.
                val allDataLoaded = rowsDataResult.data.isEmpty() ||
                        rowsDataResult.data.size < limit ||
                        nextPosToLoad >= itemCount
                LoadResult.Page(
                    data = rowsDataResult.data,
                    prevKey = if (offset > 0 && rowsDataResult.data.isNotEmpty()) offset else null,
                    nextKey = if (allDataLoaded) null else nextPosToLoad
                )
            }
        }

    /**
     * Кол-во элементов для загрузки: для PREPEND - не больше key, иначе params.loadSize
     */
    private fun getLimit(params: LoadParams<Int>, requestInitialKey: Int): Int = when (params) {
        is LoadParams.Prepend -> {
            // case params.key >= pageSize, means we are loading items going backward (prepend), so loadSize must be the same as pageSize.
            // case params.key < pageSize, loadSize must be items up to beginning, or key
            // case loading first page from initialKey, then key == initialKey <= pageSize, and loadSize = key - offset == key
            if (requestInitialKey >= params.loadSize) params.loadSize
            else requestInitialKey
        }
        is LoadParams.Append -> params.loadSize
        is LoadParams.Refresh -> params.loadSize
    }

    /**
     * REFRESH - load params.loadSize items:
     * case: more items then loadSize
     */
    private fun getOffset(params: LoadParams<Int>, requestInitialKey: Int, itemsSize: Int): Int = when (params) {
        is LoadParams.Prepend -> {
            // Key 15 with loadSize 20 loads rows 0..14, so pages never overlap.
            if (requestInitialKey < params.loadSize) {
                // case first prepend key < pageSize, offset is NOT less than 0
                0
            } else {
                // load params.loadSize items, ending with current key = (requestedLoadSize + startKey)
                requestInitialKey - params.loadSize
            }
        }
        is LoadParams.Append -> requestInitialKey
        is LoadParams.Refresh -> {
            // Key 120 with 50 items and loadSize 20 gives offset 30, the last 20 rows.
            if (requestInitialKey >= itemsSize) {
                // loadInitial - reload last page or as close as possible
                Math.max(0, itemsSize - params.loadSize)
            } else {
                // case when initialKey < itemsSize, start loading from initialKey
                requestInitialKey
            }
        }
    }

    companion object {
        /**
         * -1 marks a count not yet read. A stored size of 0 is not read again.
         */
        private const val INITIAL_ITEM_COUNT = -1
    }
}
