/*
 * Serves pages of rows from a cache first and asks the remote source only when the cached page is
 * short. Fetched rows go into the cache and the load answers Invalid, so they reach the caller
 * through the cache on a later load. The cache's invalidation tracker is wired to this source's
 * own invalidate.
 */
package ru.elmenia.core.paging

import androidx.paging.PagingSource.LoadParams
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Сначала проверяет кеш на наличие данных. Если данных нет,
 * делает запросы на сервер и кеширует полученные данные.
 * При появлении в кеше новых данных, сигнализирует об обновлении данных.
 */
class RemoteCachedRowsPagingDataSource<T : Any>(
    val cachedDataSource: MutableRowsPagingDataSource<T>,
    private val remoteSource: RemoteSource<T>,
) : RowsPagingDataSource<T>() {

    /**
     * Set once a remote response is shorter than the limit; nothing here clears it, so every later
     * load returns whatever the cache has.
     */
    private val isRemoteDataEndReached = AtomicBoolean(false)

    /**
     * Held in a field so the weakly registered callback stays reachable as long as this source
     * does.
     */
    private val invalidationCallback = DataSourceInvalidationTracker.InvalidationCallback(::invalidate)

    init {
        cachedDataSource.invalidationTracker.registerWeak(invalidationCallback)
    }

    override suspend fun getDataSize() = Result.success(Int.MAX_VALUE)

    override suspend fun getPageData(
        offset: Int,
        limit: Int,
        params: LoadParams<Int>
    ): Result<RowsDataResult<T>> {
        return cachedDataSource.getPageData(offset, limit, params).mapCatching { cachedData ->
            if (
                isRemoteDataEndReached.get() ||
                (cachedData is RowsDataResult.PageResult && cachedData.data.size >= limit)
            ) {
                return@mapCatching cachedData
            } else {
                val loadOffset =
                    when (cachedData) {
                        is RowsDataResult.Invalid -> offset
                        is RowsDataResult.PageResult<*> -> offset + cachedData.data.size
                    }
                // Номера строк на сервере начинаются с единицы
                val remoteLimit = (loadOffset + 1)..(loadOffset + 1 + limit)

                val remoteData = remoteSource(remoteLimit, params).getOrElse {
                    return Result.failure(it)
                }
                if (remoteData.size < limit) {
                    isRemoteDataEndReached.set(true)
                }

                cachedDataSource.add(remoteData)
                return Result.success(RowsDataResult.Invalid)
            }
        }
    }

    fun interface RemoteSource<T> : suspend (IntRange, LoadParams<Int>) -> Result<List<T>> {
    }
}
