package ru.elmenia.common.entity

import ru.elmenia.common.functional.FResult

/**
 * A successful null becomes DataFailure.Empty; failures pass through unchanged.
 */
inline fun <T : Any> FResult<T?>.emptyIfNull(): FResult<T> {
    return if (this.isSuccess) {
        val data = (this as FResult.Success).data
        if (data != null) FResult.Success<T>(data)
        else FResult.Failure(DataFailure.Empty)
    } else {
        // A failure carries no data, so only its declared type changes.
        @Suppress("UNCHECKED_CAST")
        this as FResult<T>
    }
}

/**
 * Same, but a successful null becomes DataFailure.Invalid.
 */
inline fun <T : Any> FResult<T?>.invalidIfNull(): FResult<T> {
    return if (this.isSuccess) {
        val data = (this as FResult.Success).data
        if (data != null) FResult.Success<T>(data)
        else FResult.Failure(DataFailure.Invalid)
    } else {
        // A failure carries no data, so only its declared type changes.
        @Suppress("UNCHECKED_CAST")
        this as FResult<T>
    }
}
