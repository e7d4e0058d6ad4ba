/*
 * Extension helpers that build derived LiveData from existing LiveData, mostly by wrapping a
 * source in a MediatorLiveData or the library map and switchMap operators. Filtering, throttling
 * and mapping helpers forward or drop each upstream value inside the mediator callback. The
 * combine family hands several sources to MediatorLiveDataCombiner and reads their current values
 * back by position through typedValue. The FResult helpers pass each Failure through (or rewrap it
 * in a new Failure) and apply the caller's function only to Success data.
 */
package ru.elmenia.utils

import android.os.SystemClock
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.liveData
import androidx.lifecycle.map
import androidx.lifecycle.switchMap
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import ru.elmenia.common.functional.FResult
import ru.elmenia.common.functional.flatten

/**
 * Uses a MediatorLiveData so the holder starts with a value but exposes no public setter.
 */
fun <T : Any?> liveDataOf(value: T): LiveData<T> = MediatorLiveData(value)

/**
 * No value is set, so observers get nothing until something assigns one.
 */
fun <T : Any?> emptyLiveData(): LiveData<T> = MediatorLiveData<T>()

/**
 * The shared building block for filter, filterNotNull, mapNotNull and filterSuccessResult: the
 * collector is built around the mediator's setValue, so the transform lambda decides for each
 * upstream value whether to emit nothing, one or several values.
 */
fun <T : Any, R : Any> LiveData<T>.transform(transform: (LiveDataCollector<R>, value: T) -> Unit): LiveData<R> {
    val mediator = MediatorLiveData<R>()
    val collector = LiveDataCollector(mediator::setValue)
    mediator.addSource(this, {
        transform(collector, it)
    })
    return mediator
}

fun <T : Any> LiveData<T>.filter(predicate: (T) -> Boolean): LiveData<T> {
    return transform { collector, value ->
        if (predicate(value)) collector.emit(value)
    }
}

inline fun <reified R> LiveData<*>.filterInstance(): LiveData<R> {
    return filter { it is R } as LiveData<R>
}

fun <T : Any> LiveData<T>.filterNotNull(): LiveData<T> {
    return transform { collector, value ->
        if (value != null) collector.emit(value)
    }
}

fun <T : Any, R : Any> LiveData<T>.mapNotNull(transform: (T) -> R?): LiveData<R> {
    return transform { collector, value -> transform(value)?.let { collector.emit(it) } }
}

/**
 * Each upstream value starts a new liveData builder; switchMap drops the previous builder as a
 * source, so a result from an older, slower transform is no longer forwarded once a newer value
 * has arrived.
 */
fun <T : Any, R : Any> LiveData<T>.mapSuspend(
    coroutineContext: CoroutineContext = EmptyCoroutineContext,
    transform: suspend (T) -> R
): LiveData<R> = switchMap {
    liveData(coroutineContext) {
        emit(transform(it))
    }
}

/**
 * Built on map, so block runs only while the returned LiveData has an active observer, not when
 * the source changes unobserved.
 */
fun <T : Any> LiveData<T>.onEach(block: (T) -> Unit): LiveData<T> {
    return this.map {
        block(it)
        it
    }
}

/**
 * Observers see initial at once; it is overwritten as soon as the source delivers a value,
 * including a value the source already held when it becomes active.
 */
fun <T : Any> LiveData<T>.withInitialValue(initial: T): LiveData<T> {
    return MediatorLiveData<T>(initial).apply {
        addSource(this@withInitialValue) {
            this.value = it
        }
    }
}

/**
 * Assigning the current value back makes LiveData dispatch it again to every active observer even
 * though it is unchanged; an uninitialized holder is left alone so no null is pushed.
 */
fun <T : Any> MutableLiveData<T>.reEmitSelf(): LiveData<T> = apply {
    if (isInitialized) value = value
}

// Passes a value on only if at least [duration] ms have passed since the last passed value;
// values arriving sooner are dropped.
fun <T : Any> LiveData<T>.throttleFirst(duration: Long = 500): LiveData<T> {
    val liveData = MediatorLiveData<T>()
    // Kept in the closure, so each returned LiveData throttles independently.
    var lastPassTime = 0L
    liveData.addSource(this) {
        val currentTime = SystemClock.elapsedRealtime()
        if (currentTime - lastPassTime >= duration) {
            lastPassTime = currentTime
            liveData.value = it
        }
    }
    return liveData
}

/**
 * The receiver is index 0 and source is index 1, matching the order the sources are given to the
 * combiner and read back by typedValue.
 */
fun <T1 : Any?, T2 : Any?, R : Any> LiveData<T1>.liveDataCombine(source: LiveData<T2>, transform: (T1, T2) -> R): LiveData<R> {
    return MediatorLiveDataCombiner(this, source) {
        transform(it.typedValue<T1>(0), it.typedValue<T2>(1))
    }
}

inline fun <T1 : Any?, T2 : Any?, R : Any> combine(source: LiveData<T1>, source2: LiveData<T2>, noinline transform: (T1, T2) -> R): LiveData<R> {
    return source.liveDataCombine(source2, transform)
}

fun <T1 : Any?, T2 : Any?, T3 : Any?, R : Any> LiveData<T1>.liveDataCombine2(source: LiveData<T2>, source2: LiveData<T3>, transform: (T1, T2, T3) -> R): LiveData<R> {
    return MediatorLiveDataCombiner(this, source, source2) {
        transform(it.typedValue<T1>(0), it.typedValue<T2>(1), it.typedValue<T3>(2))
    }
}

inline fun <T1 : Any?, T2 : Any?, T3 : Any?, R : Any> combine(
    source: LiveData<T1>,
    source2: LiveData<T2>,
    source3: LiveData<T3>,
    noinline transform: (T1, T2, T3) -> R
): LiveData<R> {
    return source.liveDataCombine2(source2, source3, transform)
}

fun <T1 : Any?, T2 : Any?, T3 : Any?, T4 : Any?, R : Any> LiveData<T1>.liveDataCombine3(
    source: LiveData<T2>,
    source2: LiveData<T3>,
    source3: LiveData<T4>,
    transform: (T1, T2, T3, T4) -> R
): LiveData<R> {
    return MediatorLiveDataCombiner(this, source, source2, source3) {
        transform(it.typedValue<T1>(0), it.typedValue<T2>(1), it.typedValue<T3>(2), it.typedValue<T4>(3))
    }
}

inline fun <T1 : Any?, T2 : Any?, T3 : Any?, T4 : Any?, R : Any> combine(
    source: LiveData<T1>,
    source2: LiveData<T2>,
    source3: LiveData<T3>,
    source4: LiveData<T4>,
    noinline transform: (T1, T2, T3, T4) -> R
): LiveData<R> {
    return source.liveDataCombine3(source2, source3, source4, transform)
}

fun <T1 : Any?, T2 : Any?, T3 : Any?, T4 : Any?, T5 : Any?, R : Any> LiveData<T1>.liveDataCombine4(
    source: LiveData<T2>,
    source2: LiveData<T3>,
    source3: LiveData<T4>,
    source4: LiveData<T5>,
    transform: (T1, T2, T3, T4, T5) -> R
): LiveData<R> {
    return MediatorLiveDataCombiner(this, source, source2, source3, source4) {
        transform(
            it.typedValue<T1>(0),
            it.typedValue<T2>(1),
            it.typedValue<T3>(2),
            it.typedValue<T4>(3),
            it.typedValue<T5>(4)
        )
    }
}

inline fun <T1 : Any?, T2 : Any?, T3 : Any?, T4 : Any?, T5 : Any?, R : Any> combine(
    source: LiveData<T1>,
    source2: LiveData<T2>,
    source3: LiveData<T3>,
    source4: LiveData<T4>,
    source5: LiveData<T5>,
    noinline transform: (T1, T2, T3, T4, T5) -> R
): LiveData<R> {
    return source.liveDataCombine4(source2, source3, source4, source5, transform)
}

fun <T : Any, R : Any> LiveData<FResult<T>>.switchMapResult(
    transform: (T) -> LiveData<FResult<R>>
): LiveData<FResult<R>> {
    // A Failure upstream yields a fresh MutableLiveData holding a new Failure with the same
    // failure value, so the chain keeps emitting without calling transform.
    return switchMap { result ->
        when (result) {
            is FResult.Success -> transform(result.data)
            is FResult.Failure -> MutableLiveData(FResult.Failure(result.failure))
        }
    }
}

fun <T : Any, R : Any> LiveData<FResult<T>>.switchMapSuccessResult(
    transform: (T) -> LiveData<R>
): LiveData<FResult<R>> {
    // Each value from the LiveData that transform returns is wrapped in Success, so this path
    // never produces a Failure on its own.
    return switchMapResult { transform(it).map { FResult.Success(it) } }
}

/**
 * Unlike mapResultSuccess, transform may itself return a Failure; an upstream Failure is passed
 * through unchanged.
 */
fun <T, R> LiveData<FResult<T>>.mapResult(transform: (T) -> FResult<R>): LiveData<FResult<R>> {
    return map { result ->
        when (result) {
            is FResult.Success -> transform(result.data)
            is FResult.Failure -> result
        }
    }
}

fun <T : Any, R : Any> LiveData<FResult<T>>.mapResultSuccess(transform: (T) -> R): LiveData<FResult<R>> {
    return map { result ->
        when (result) {
            is FResult.Success -> FResult.Success(transform(result.data))
            is FResult.Failure -> result
        }
    }
}

fun <T : Any> LiveData<FResult<T>>.onEachSuccessResult(block: (T) -> Unit): LiveData<FResult<T>> {
    return map {
        if (it is FResult.Success) block(it.data)
        it
    }
}

fun <T : Any> LiveData<FResult<T>>.onEachFailureResult(block: (FResult.FailureValue) -> Unit): LiveData<FResult<T>> {
    return map {
        // failureOrNull lets block run only for failures while the result itself is forwarded
        // unchanged.
        it.failureOrNull()?.let(block)
        it
    }
}

fun <T : Any> LiveData<FResult<T>>.onEachResult(
    onSuccess: (T) -> Unit,
    onFailure: (FResult.FailureValue) -> Unit
): LiveData<FResult<T>> {
    return map {
        when (it) {
            is FResult.Success -> onSuccess(it.data)
            is FResult.Failure -> onFailure(it.failure)
        }
        it
    }
}

/**
 * Failures are dropped entirely, so observers get only unwrapped Success data.
 */
fun <T : Any> LiveData<FResult<T>>.filterSuccessResult(): LiveData<T> {
    return transform { collector, value ->
        if (value is FResult.Success) collector.emit(value.data)
    }
}

fun <T : Any> LiveData<FResult<FResult<T>>>.flattenResult(): LiveData<FResult<T>> {
    return map { it.flatten() }
}

@Suppress("UNCHECKED_CAST")
fun <T> Array<out LiveData<*>>.typedValue(idx: Int) = this[idx].value as T
