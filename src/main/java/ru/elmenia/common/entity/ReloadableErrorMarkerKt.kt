/*
 * Decides whether a throwable or failure value may be retried by checking it for
 * ReloadableFailureMarker.
 */
package ru.elmenia.common.entity

import ru.elmenia.common.functional.FResult

fun Throwable?.isReloadable(): Boolean {
    return (this is ReloadableFailureMarker)
}

fun FResult.FailureValue?.isReloadable(): Boolean {
    // A wrapped exception is judged by the exception it holds.
    return when (this) {
        null -> false
        is ReloadableFailureMarker -> true
        is FResult.FailureValue.FailureException -> this.exception.isReloadable()
        else -> false
    }
}
