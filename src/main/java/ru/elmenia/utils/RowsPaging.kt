/*
 * Loads every row of a paged source by calling the loader with successive ranges until a short
 * page, a failure or cancellation, and turns the FResult into PagingData.
 */
package ru.elmenia.utils

import androidx.paging.LoadState
import androidx.paging.LoadStates
import androidx.paging.PagingData
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.isActive
import ru.elmenia.common.functional.FResult
import ru.elmenia.common.functional.flatten

/***
 *  Загружает с сервера все записи постранично и возвращает их, когда загружены все записи.
 *  Загрузка прерывается, если корутина больше не активна.
 */
@RowsPagingUtils
suspend fun <T> loadAllPagingRows(
    pageSize: Int = 40,
    loadPageBock: suspend (IntRange) -> FResult<List<T>>
): FResult<List<T>> {
    val rows = mutableListOf<T>()
    // skip is the first row of the next page, and ranges start at 1.
    var skip = 1
    while (coroutineContext.isActive) {
        // An exception thrown by the loader becomes a Failure, so both thrown and returned
        // failures end the loop through the same branch.
        val result = try {
            FResult.Success(
                loadPageBock.invoke(
                    IntRange(skip, skip + pageSize)
                )
            )
        } catch (e: Throwable) {
            FResult.Failure(FResult.FailureValue.FailureException(e))
        }.flatten()
        if (result.isSuccess) {
            @Suppress("UNCHECKED_CAST")
            val data = (result as FResult.Success<List<T>>).data
            rows.addAll(data)
            // IntRange is inclusive, so with pageSize 40 the requests are 1..41, 42..82 and
            // 83..123, and skip advances by 41 each time.
            skip += pageSize + 1
            // A page shorter than pageSize is taken as the last one, and a full page triggers
            // another request.
            if (data.size < pageSize) {
                return FResult.Success(rows)
            }
        } else {
            return FResult.Failure((result as FResult.Failure).failure)
        }
    }
    // Reached only after the coroutine stops being active, and it returns the rows loaded so far
    // as a Success.
    return FResult.Success(rows)
}

@RowsPagingUtils
fun <T : Any> FResult<List<T>>.toPagingData(): PagingData<T> {
    return if (isSuccess) {
        @Suppress("UNCHECKED_CAST")
        PagingData.from((this as FResult.Success<List<T>>).data)
    } else {
        // The same error fills the refresh, prepend and append states of an empty PagingData.
        val error = LoadState.Error(FResult.ResultFailureException((this as FResult.Failure).failure))
        PagingData.empty(
            sourceLoadStates = LoadStates(
                error,
                error,
                error
            )
        )
    }
}
