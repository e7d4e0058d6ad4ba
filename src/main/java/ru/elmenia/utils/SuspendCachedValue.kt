/*
 * Caches the result of a suspending source and republishes it through a replaying shared flow.
 * Reads hit the volatile cache without locking and take the mutex only on a miss. Invalidate
 * clears and refetches under that lock, and valueFlow collectors trigger a read before receiving
 * values.
 */
package ru.elmenia.utils

import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import ru.elmenia.common.entity.DataFailure
import ru.elmenia.common.functional.FResult

class SuspendCachedValue<T>(
    private val source: suspend () -> T,
) {

    @Volatile
    private var cachedValue: FResult<out T> = FResult.Failure(DataFailure.Empty)
    private val lock = Mutex()
    /**
     * Replay 1 gives a new collector the latest value at once, and DROP_OLDEST means tryEmit never
     * fails.
     */
    private val _valueSource = MutableSharedFlow<T>(
        replay = 1,
        extraBufferCapacity = 1,
        onBufferOverflow = BufferOverflow.DROP_OLDEST
    )

    fun valueFlow(invalidate: Boolean = false): Flow<T> {
        return flow {
            getOrInvalidateValue(invalidate)
            _valueSource.collect(this)
        }
    }

    suspend fun getValue(): T {
        val value = cachedValue
        if (value.isSuccess) {
            @Suppress("UNCHECKED_CAST")
            return (value as FResult.Success<T>).data
        }
        return lock.withLock {
            fetchValue()
        }
    }

    fun tryGetValue(): T? {
        return cachedValue.getOrNull()
    }

    suspend fun invalidate(): T {
        lock.withLock {
            cachedValue = FResult.Failure(DataFailure.Empty)
            // Subscribers see a null placeholder until the value is fetched again
            @Suppress("UNCHECKED_CAST")
            _valueSource.tryEmit(null as T)
            return fetchValue()
        }
    }

    private suspend fun fetchValue(): T {
        // Rechecks under the lock, so callers queued behind one fetch reuse its result instead of
        // calling source again.
        if (!cachedValue.isSuccess) {
            val value = source()
            _valueSource.tryEmit(value)
            cachedValue = FResult.Success(value)
        }
        val result = cachedValue
        check(result.isSuccess) { "Invalid cached value[${(result as FResult.Failure).failure}]" }
        @Suppress("UNCHECKED_CAST")
        return (result as FResult.Success<T>).data
    }

}
