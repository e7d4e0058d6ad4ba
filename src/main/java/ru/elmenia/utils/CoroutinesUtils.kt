/*
 * Wraps a suspend source in SuspendCachedValue and picks between its invalidate() and getValue()
 * calls.
 */
package ru.elmenia.utils

import ru.elmenia.common.functional.FResult

fun <T: Any?> suspendLazyCachedValue(source: suspend () -> T) =
    SuspendCachedValue(source)

suspend fun <R> SuspendCachedValue<R>.getOrInvalidateValue(invalidate: Boolean) = when(invalidate)
{
    true -> invalidate()
    else -> getValue()
}

/**
 * invalidate() runs only for a non-null tryGetValue() result whose isSuccess is false; a null
 * result or a success goes to getValue().
 */
suspend fun <R: Any> SuspendCachedValue<FResult<R>>.getOrInvalidateValue() =
    tryGetValue().let { r ->
        getOrInvalidateValue(r != null && !r.isSuccess)
    }
