/*
 * Represents an operation as in progress or finished with an FResult, which getResultOrNull
 * exposes or returns null.
 */
package ru.elmenia.utils

import ru.elmenia.common.functional.FResult

sealed class FlowState<out T> {

    data class Result<T>(val result: FResult<T>) : FlowState<T>()

    data object InProgress : FlowState<Nothing>()

    fun getResultOrNull(): FResult<T>? = (this as? FlowState.Result<T>)?.result
}
