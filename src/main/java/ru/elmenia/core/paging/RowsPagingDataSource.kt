/*
 * Defines the base for row-based data sources. Each source owns an invalidation tracker that
 * others can subscribe to, and the class fires it through invalidate. A load result is either a
 * page of rows or Invalid, a marker telling the caller to reload.
 */
package ru.elmenia.core.paging

import androidx.paging.PagingSource
import ru.elmenia.core.paging.MemoryRowsPagingDataSource.DataUpdateProcessor.UpdateMode
import ru.elmenia.utils.withFooter

/**
 * Источник данных для листания по строкам
 */
abstract class RowsPagingDataSource<T> {

    private val _invalidationTracker = DataSourceInvalidationTrackerImpl()

    /**
     * Трекер оповещения об обновлении данных
     */
    val invalidationTracker: DataSourceInvalidationTracker = _invalidationTracker

    fun invalidate() = _invalidationTracker.invalidate()

    abstract suspend fun getDataSize(): Result<Int>

    /**
     * Удобный метод для листания по датасету
     */
    abstract suspend fun getPageData(
        offset: Int,
        limit: Int,
        params: PagingSource.LoadParams<Int>
    ): Result<RowsDataResult<T>>

    sealed class RowsDataResult<out T> {

        data object Invalid : RowsDataResult<Nothing>()

        data class PageResult<T>(val data: List<T>) : RowsDataResult<T>()
    }
}

/**
 * SET returns the new rows alone, while ADD combines the old and new rows with withFooter.
 */
fun <T> UpdateMode.processData(oldData: List<T>, newData: List<T>): List<T> {
    return when (this) {
        UpdateMode.SET -> newData
        UpdateMode.ADD -> oldData withFooter newData
    }
}
