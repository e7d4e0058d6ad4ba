package ru.elmenia.core.paging

import androidx.paging.LoadType
import androidx.paging.PagingState
import androidx.paging.RemoteMediator

/**
 * RemoteMediator для загрузки данных через dataLoader и их переноса в RowsPagingDataSource
 */
open class RowsPagingRemoteMediator<T: Any>(
    protected val mutableDataSource: MutableRowsPagingDataSource<T>,
    protected val dataLoader: DataLoader<T>,
) : RemoteMediator<Int, T>() {

    interface DataLoader<T: Any> : suspend (IntRange, LoadType, PagingState<Int, T>) -> Result<List<T>>

    /**
     * Источник данных для Pager
     */
    val dataSource: RowsPagingDataSource<T>
        get() = mutableDataSource

    /**
     * Первичный refresh пропускается
     */
    override suspend fun initialize(): InitializeAction = InitializeAction.SKIP_INITIAL_REFRESH

    /**
     * Загружает данные через dataLoader и сохраняет их в mutableDataSource:
     * при refresh данные заменяются, при append - добавляются
     */
    override suspend fun load(loadType: LoadType, state: PagingState<Int, T>): MediatorResult {
        val loadOffsetRange = when(loadType){
            // Ranges here start at 1 and include both ends, so initialLoadSize 30 gives 1..31.
            LoadType.REFRESH -> IntRange(
                start = 1,
                endInclusive = state.config.initialLoadSize + 1,
            )
            // There is nothing before the first row, so prepend always reports the end as reached.
            LoadType.PREPEND -> {
                /**
                 * Загрузка данных при prepend не выполняется - сразу возвращаем успех
                 */
                return MediatorResult.Success(true)
            }
            LoadType.APPEND -> {
                // A failed size read ends the load before dataLoader is called.
                val currentSize = mutableDataSource.getDataSize().getOrElse {  return MediatorResult.Error(it) }
                // With 40 rows stored and pageSize 20, the next range is 41..61.
                val prefferredOffset = currentSize + 1
                IntRange(start = prefferredOffset, endInclusive = prefferredOffset + state.config.pageSize)
            }
        }

        val dataResult = dataLoader.invoke(loadOffsetRange, loadType, state)
        val data = dataResult.getOrElse { return MediatorResult.Error(it) }
        if (loadType == LoadType.REFRESH) {
            mutableDataSource.set(data)
        } else {
            mutableDataSource.add(data)
        }
        // A page shorter than pageSize stops appending; a full page lets the next append run.
        val isEndReached = data.size < state.config.pageSize
        return MediatorResult.Success(isEndReached)
    }

}
