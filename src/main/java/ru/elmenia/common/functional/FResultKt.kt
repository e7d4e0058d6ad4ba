/*
 * Extension functions that chain, transform and unwrap FResult values, and convert them to and
 * from Kotlin Result and Flow. Most are inline, so lambdas passed to them can return from the
 * caller. A Failure passes through the mapping functions unchanged, and only Success data is
 * transformed.
 */
@file:JvmName("FResultKt")

package ru.elmenia.common.functional

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.map
import kotlin.reflect.KClass

/**
 * Makes the internal flag readable through a public extension.
 */
val <T> FResult<T>.isSuccess: Boolean get() = isSuccess

fun <T> T.asSuccess(): FResult<T> {
    return FResult.Success(this)
}

fun <T> FResult.FailureValue.asFailure(): FResult<T> = FResult.Failure(this)

fun Throwable.asFailureValue(): FResult.FailureValue = FResult.FailureValue.FailureException(this)

fun FResult.FailureValue.toThrowable() = FResult.ResultFailureException(this)

inline fun <T> FResult<T>.getOrElse(onFailure: (FResult.FailureValue) -> T): T {
    return when (this) {
        is FResult.Success -> {
            this.data
        }
        is FResult.Failure -> {
            onFailure(this.failure)
        }
    }
}

inline fun <T, R> FResult<T>.fold(
    onSuccess: (value: T) -> R,
    onFailure: (exception: FResult.FailureValue) -> R
): R {
    return when (this) {
        is FResult.Success -> onSuccess(this.data)
        is FResult.Failure -> onFailure(this.failure)
    }
}

inline fun <T, R> FResult<T>.flatMap(transform: (T) -> FResult<R>): FResult<R> {
    return when (this) {
        is FResult.Success -> transform(this.data)
        is FResult.Failure -> this
    }
}

inline fun <T, R> FResult<T>.map(transform: (T) -> R): FResult<R> {
    return when (this) {
        is FResult.Success -> FResult.Success(transform(this.data))
        is FResult.Failure -> this
    }
}

/**
 * Unlike map, an exception thrown by transform is caught and returned as a Failure.
 */
inline fun <T, R> FResult<T>.mapCatching(transform: (T) -> R): FResult<R> {
    return when (this) {
        is FResult.Success -> FResult.catch { transform(this.data) }
        is FResult.Failure -> this
    }
}

/**
 * A null from transform keeps the original Failure, and a Success passes through untouched.
 */
inline fun <T> FResult<T>.flatMapFailure(transform: (FResult.FailureValue) -> FResult<T>?): FResult<T> {
    var result = this
    failureOrNull()?.let {
        result = transform(it) ?: result
    }

    return result
}

/**
 * Example: Success(null) becomes whatever transform() returns, while Success(5) stays Success(5).
 */
inline fun <T : Any> FResult<T?>.flatMapIfNull(transform: () -> FResult<T>): FResult<T> {
    return when (val result = this) {
        is FResult.Success -> {
            result.data?.let { FResult.Success(it) } ?: transform.invoke()
        }
        is FResult.Failure -> result
    }
}

inline fun <T> FResult<T>.onSuccess(action: (value: T) -> Unit): FResult<T> {
    if (this is FResult.Success) action(this.data)
    return this
}

inline fun <T> FResult<T>.onFailure(action: (FResult.FailureValue) -> Unit): FResult<T> {
    failureOrNull()?.let(action)
    return this
}

@JvmName("onFailureOfType")
inline fun <reified E: FResult.FailureValue, T> FResult<T>.onFailure(action: (E) -> Unit): FResult<T> {
    return onFailure(E::class, action)
}

inline fun <T, E: FResult.FailureValue> FResult<T>.onFailure(
    type: KClass<E>,
    action: (E) -> Unit
): FResult<T> {
    failureOrNull()?.let {
        // Compares exact runtime classes, so a failure whose class is a subclass of type does not
        // trigger action.
        if (it::class == type) {
            @Suppress("UNCHECKED_CAST")
            val value = it as E
            action(value)
        }
    }

    return this
}

inline fun <T> (() -> T).catch() = FResult.catch(this)

fun <T> Result<T>.toFResult(): FResult<T> {
    val result = this@toFResult
    // exceptionOrNull is null only for a success, so getOrThrow in that branch cannot throw.
    return when (val e = result.exceptionOrNull()) {
        null -> FResult.Success(result.getOrThrow())
        else -> FResult.Failure(FResult.FailureValue.FailureException(e))
    }
}

/**
 * A round trip does not restore the original failure: toFResult turns the result back into
 * FailureException(ResultFailureException(original)).
 */
fun <T> FResult<T>.toResult(): Result<T> {
    return when (this) {
        is FResult.Success -> Result.success(this.data)
        is FResult.Failure -> Result.failure(FResult.ResultFailureException(this.failure))
    }
}

fun <T> Flow<T>.safe(): Flow<FResult<T>> {
    // Each value becomes a Success. An upstream exception emits one Failure, and then the flow
    // completes. Exceptions thrown downstream of this operator are not caught.
    return map<T, FResult<T>> { FResult.Success(it) }.catch { emit(FResult.Failure(FResult.FailureValue.FailureException(it))) }
}

fun <T> Throwable.asFailure(): FResult<T> = FResult.Failure(FResult.FailureValue.FailureException(this))

/**
 * Unlike getOrElse, the default is evaluated at the call site even when the result is a Success.
 */
fun <T> FResult<T>.getOrDefault(defaultValue: T): T {
    if (isSuccess) {
        return (this as FResult.Success).data
    }

    return defaultValue
}

/**
 * An outer Failure is returned as is, and an outer Success yields its inner result, whether that
 * is a success or a failure.
 */
fun <T> FResult<FResult<T>>.flatten(): FResult<T> {
    return when (this) {
        is FResult.Success -> this.data
        is FResult.Failure -> this
    }
}
