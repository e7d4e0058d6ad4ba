package ru.elmenia.core.paging

import androidx.paging.PagingSource
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

/**
 * [RowsPagingDataSource], хранящий данные в памяти. Можно использовать, если данных мало.
 */
class MemoryRowsPagingDataSource<T>(
    private val dataProcessor: DataUpdateProcessor<T>? = null,
) : MutableRowsPagingDataSource<T>() {
    /**
     * Volatile so that data can be read without the lock, while writes happen only under it.
     */
    @Volatile
    private var dataStore = listOf<T>()

    private val lock = Mutex()

    interface DataUpdateProcessor<T> {
        enum class UpdateMode {
            SET, ADD
        }

        /**
         * Позволяет обработать изменение списка данных. Если необходимо переопределить поведение по умолчанию.
         * Принимает текущий список данных [oldData], изменяемый список [newData] и режим изменения [updateMode],
         * возвращает итоговый список данных.
         *
         * Если возвращается `null`, используется логика по умолчанию для обработки
         */
        suspend fun processData(updateMode: UpdateMode, oldData: List<T>, newData: List<T>): List<T>?
    }

    suspend fun update(block: (List<T>) -> List<T>) {
        lock.withLock {
            val newValue = block(dataStore)
            // This is an identity check: if the block returns the same list instance, no update or
            // invalidation happens.
            if (dataStore !== newValue) {
                updateDate(DataUpdateProcessor.UpdateMode.SET, newValue)
            }
        }
    }

    val data: List<T>
        get() = dataStore

    override suspend fun getDataSize(): Result<Int> {
        return lock.withLock {
            Result.success(dataStore.size)
        }
    }

    override suspend fun getPageData(
        offset: Int,
        limit: Int,
        params: PagingSource.LoadParams<Int>,
    ): Result<RowsDataResult<T>> {
        return lock.withLock {
            // A nonzero offset at or past size returns Invalid. An empty list yields
            // an empty page at offset zero.
            if (offset > 0 && offset > dataStore.lastIndex) {
                // Returning here still releases the mutex, because withLock unlocks in finally.
                return Result.success(RowsDataResult.Invalid)
            }
            val iterator = dataStore.listIterator(offset)
            val result = buildList {
                while (iterator.hasNext() && size < limit) {
                    add(iterator.next())
                }
            }
            Result.success(RowsDataResult.PageResult(result))
        }
    }

    override suspend fun set(newData: List<T>) {
        lock.withLock {
            updateDate(DataUpdateProcessor.UpdateMode.SET, newData)
        }
    }

    override suspend fun add(newData: List<T>) {
        lock.withLock {
            updateDate(DataUpdateProcessor.UpdateMode.ADD, newData)
        }
    }

    private suspend fun updateDate(updateMode: DataUpdateProcessor.UpdateMode, newData: List<T>) {
        // If dataProcessor returns null, the inherited processData is used instead.
        dataStore = dataProcessor?.processData(updateMode, dataStore, newData)
            ?: updateMode.processData(dataStore, newData)
        // This runs under the lock, after dataStore has been replaced.
        invalidate()
    }
}
