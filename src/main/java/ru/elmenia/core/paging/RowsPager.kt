/*
 * Builds paging flows from row sources over a shared default PagingConfig. The memory-cached
 * variant creates one remote-backed data source and hands it to each RowsPagingSource the pager
 * asks for.
 */
package ru.elmenia.core.paging

import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.onStart
import ru.elmenia.core.paging.MemoryRowsPagingDataSource.DataUpdateProcessor

/**
 * Created on first use: pages of 20 rows, a prefetch when within 10 rows of the edge, and no
 * placeholders.
 */
val defaultRowPagerConfig by lazy {
    /**
     * Настройка PagingConfig
     */
    PagingConfig(
        pageSize = 20,
        enablePlaceholders = false,
        prefetchDistance = 10,
        initialLoadSize = 20
    )
}

fun <T : Any> RowsPagerSource(
    config: PagingConfig = defaultRowPagerConfig,
    remoteMediator: RowsPagingRemoteMediator<T>? = null,
    rowsPagingSourceFactory: () -> RowsPagingSource<T>,
): Flow<PagingData<T>> = Pager(
    config = config,
    remoteMediator = remoteMediator,
    pagingSourceFactory = rowsPagingSourceFactory,
).flow

fun <T : Any> RowsMemoryCachedPagerSource(
    config: PagingConfig = defaultRowPagerConfig,
    dataProcessor: DataUpdateProcessor<T>? = null,
    remoteSource: RemoteCachedRowsPagingDataSource.RemoteSource<T>
): Flow<PagingData<T>> {
    // Created once, outside the factory, so each new RowsPagingSource made after an invalidation
    // reuses the same cache.
    val pagingSource = RemoteCachedRowsPagingDataSource(
        MemoryRowsPagingDataSource(dataProcessor),
        remoteSource = remoteSource
    )
    return RowsPagerSource(config = config) {
        RowsPagingSource(pagingSource)
    }.onStart {
        emit(PagingData.empty())
    }
}
