package ru.elmenia.utils

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.SharingCommand
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.channelFlow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.mapLatest
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.shareIn
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.transformLatest

import ru.elmenia.common.functional.FResult

/** Creates a shared flow for event-style updates that drops the oldest value on buffer overflow. */
public fun <T> ActionFlow(extraBufferCapacity: Int = 1): MutableSharedFlow<T> {
  // No replay means an event emitted with no subscriber is dropped. DROP_OLDEST lets tryEmit
  // always succeed and leaves a slow collector with only the newest events.
  return MutableSharedFlow(
    extraBufferCapacity = extraBufferCapacity,
    onBufferOverflow = BufferOverflow.DROP_OLDEST
  )
}

/** An action flow for taps and other events that carry no value. */
public fun ActionFlow(): MutableSharedFlow<Unit> = ActionFlow<Unit>()

/** Creates a hot state flow backed by a producer flow and optional lazy collection start. */
@SubscriptionFlowDslMarker
public fun <T> StateFlow(
  scope: CoroutineScope,
  initialValue: T,
  lazy: Boolean = true,
  block: SubscriptionFlowContext.() -> Flow<T>,
): StateFlow<T> {
  val stateFlow = MutableStateFlow(initialValue)

  // block can read subscriptionCount to adapt its work to the current listeners.
  val ctx = object : SubscriptionFlowContext {
    override val subscriptionCount: StateFlow<Int>
      get() = stateFlow.subscriptionCount
  }

  scope.launch {
    // Once the first subscriber appears, collection keeps going for the life of scope even if all
    // subscribers leave.
    if (lazy) stateFlow.subscriptionCount.first { count -> count > 0 }

    // A MutableStateFlow acts as the collector, so a value equal to the current one is conflated
    // and not re-delivered.
    block(ctx).collect(stateFlow)
  }

  return stateFlow.asStateFlow()
}

/** Creates a shared flow backed by a producer flow that starts collecting on the first subscriber. */
@SubscriptionFlowDslMarker
public fun <T> SharedFlow(
  scope: CoroutineScope,
  replay: Int = 0,
  extraBufferCapacity: Int = 0,
  onBufferOverflow: BufferOverflow = BufferOverflow.SUSPEND,
  block: SubscriptionFlowContext.() -> Flow<T>,
): SharedFlow<T> {
  val sharedFlow = MutableSharedFlow<T>(replay, extraBufferCapacity, onBufferOverflow)

  val ctx = object : SubscriptionFlowContext {
    override val subscriptionCount: StateFlow<Int>
      get() = sharedFlow.subscriptionCount
  }

  scope.launch {
    // The producer starts only when someone is listening, so with replay 0 its first values are
    // not lost. It never stops afterwards.
    sharedFlow.subscriptionCount.first { count -> count > 0 }

    block(ctx).collect(sharedFlow)
  }

  return sharedFlow.asSharedFlow()
}

/** Emits the first value and ignores subsequent values inside [duration]. */
public fun <T> Flow<T>.throttleFirst(duration: Long = 500L): Flow<T> = flow {
  // Starting from 0 lets the first value always pass.
  var lastEmissionTime = 0L

  collect { upstream ->
    val currentTime = System.currentTimeMillis()

    // The comparison is strict. With duration 500 and a value emitted at 1000 ms, a value at 1500
    // ms is dropped and one at 1501 ms passes. The wall clock is used, so clock changes shift the
    // window.
    if (currentTime - lastEmissionTime > duration) {
      lastEmissionTime = currentTime
      emit(upstream)
    }
  }
}

/** Emits [initialValue] before values from the receiver flow. */
public fun <T> Flow<T>.withInitial(initialValue: T): Flow<T> = onStart { emit(initialValue) }

/** Keeps only the latest upstream value while [activationBufferSource] is true and emits it once it turns false. */
public fun <T> Flow<T>.bufferLatestWhile(
  activationBufferSource: Flow<Boolean>,
): Flow<T> = channelFlow {
  // NoneValue marks "nothing buffered" so a buffered null of a nullable T is still emitted later.
  var bufferedValue: Any? = NoneValue
  // Upstream is collected once and shared, so switching between buffering and passing through
  // never restarts it. Lazily starts on the first subscriber and keeps running until this
  // channelFlow ends.
  val sharedFlow = shareIn(scope = this, started = SharingStarted.Lazily)

  activationBufferSource
    .distinctUntilChanged()
    .transformLatest { isBuffering ->
      emitAll(
        flow<T> {
          if (isBuffering) {
            // Each item overwrites the previous one, so only the newest value seen while buffering
            // survives.
            sharedFlow.collect { item -> bufferedValue = item }
          } else {
            val valueToEmit = bufferedValue
            // Cleared before emitting so the same value is not replayed on a later switch to
            // false.
            bufferedValue = NoneValue

            if (valueToEmit !== NoneValue) {
              @Suppress("UNCHECKED_CAST")
              emit(valueToEmit as T)
            }

            // After the buffered value, live values pass straight through until the source turns
            // true again.
            emitAll(sharedFlow)
          }
        },
      )
    }
    .collect { value -> send(value) }
}

/** Collects the receiver flow only while [activationSource] is true, stopping [stopTimeoutMillis] after it turns false. */
public fun <T> Flow<T>.flowWhile(
  activationSource: Flow<Boolean>,
  stopTimeoutMillis: Long = 5000L,
): Flow<T> = channelFlow {
  val sharingStarted = SharingStarted.WhileSubscribed(stopTimeoutMillis)
  // The Boolean is mapped to 1 or 0 so it can act as the subscription count that WhileSubscribed
  // watches. stateIn suspends until the source gives its first value.
  val statusFlow = activationSource.map { isActive -> if (isActive) 1 else 0 }.stateIn(scope = this)
  // WhileSubscribed sends STOP only after the count stays 0 for stopTimeoutMillis. With 5000,
  // false followed by true within 5 s keeps the upstream running.
  val commands = sharingStarted.command(statusFlow).distinctUntilChanged()

  commands
    .transformLatest<SharingCommand, Unit> { command ->
      when (command) {
        // transformLatest cancels this collection as soon as a STOP command arrives.
        SharingCommand.START -> this@flowWhile.collect { value -> send(value) }
        // STOP needs no action here, because the cancellation by transformLatest already ends the
        // upstream collection.
        SharingCommand.STOP -> Unit
        SharingCommand.STOP_AND_RESET_REPLAY_CACHE -> Unit
      }
    }
    .collect()
}

/** Switches to producers that read success values and flattens the resulting [FResult] streams. */
public fun <T, R> Flow<FResult<T>>.flatMapLatestSuccessResult(
  transform: suspend (T) -> Flow<R>,
): Flow<FResult<R>> = flatMapLatestResult { data ->
  transform(data).map { value -> FResult.Success(value) }
}

/** Switches to [transform] for each [FResult.Success] and forwards failures unchanged. */
public fun <T, R> Flow<FResult<T>>.mapResultLatest(transform: suspend (T) -> FResult<R>): Flow<FResult<R>> = mapLatest { result ->
  if (result is FResult.Failure) result
  else transform((result as FResult.Success).data)
}

/** Maps success values and forwards failures unchanged. */
public fun <T, R> Flow<FResult<T>>.mapResultSuccessLatest(transform: suspend (T) -> R): Flow<FResult<R>> = mapLatest { result ->
  if (result is FResult.Failure) result
  else FResult.Success(transform((result as FResult.Success).data))
}

/** Runs [block] for every [FResult.Success] and passes all results through. */
public fun <T> Flow<FResult<T>>.onEachSuccessResult(
  block: suspend (T) -> Unit,
): Flow<FResult<T>> = onEach { result -> if (result is FResult.Success) block(result.data) }

/** Runs [block] for every [FResult.Failure] and passes all results through. */
public fun <T> Flow<FResult<T>>.onEachFailureResult(block: suspend (FResult.FailureValue) -> Unit): Flow<FResult<T>> = onEach { result -> val failure = result.failureOrNull() ?: return@onEach; block(failure) }

/** Runs [onSuccess] or [onFailure] for the matching [FResult] variant and passes all results through. */
public fun <T> Flow<FResult<T>>.onEachResult(
  onSuccess: suspend (T) -> Unit,
  onFailure: suspend (FResult.FailureValue) -> Unit,
): Flow<FResult<T>> = onEach { result -> if (result is FResult.Success) onSuccess(result.data) else onFailure((result as FResult.Failure).failure) }

/** Combines this flow with [flow] and [flow2] using [transform]. */
public fun <T1, T2, T3, R> Flow<T1>.combine(
  flow: Flow<T2>,
  flow2: Flow<T3>,
  transform: suspend (T1, T2, T3) -> R,
): Flow<R> = kotlinx.coroutines.flow.combine(this, flow, flow2, transform)

/** Maps upstream values to loading, value, or error [FlowState] values. */
public fun <T : Any?> Flow<T>.withFlowState(): Flow<FlowState<T>> = this
  .map<T, FlowState<T>> { data -> FlowState.Result(FResult.Success(data)) }
  .onStart { emit(FlowState.InProgress) }
  .catch { error -> emit(FlowState.Result(FResult.Failure(FResult.FailureValue.FailureException(error)))) }

/** Switches to producers that read [FResult] values and flattens the resulting [FResult] streams. */
public fun <T, R> Flow<FResult<T>>.flatMapLatestResult(transform: suspend (T) -> Flow<FResult<R>>): Flow<FResult<R>> = transformLatest { result ->
  val resultFlow: Flow<FResult<R>> =
    if (result is FResult.Failure) flowOf(FResult.Failure(result.failure))
    else transform((result as FResult.Success).data)

  // The next upstream result cancels this inner stream.
  emitAll(resultFlow)
}

/** Maps success values with [transform] and forwards failures unchanged. */
public inline fun <T, R> Flow<FResult<T>>.mapResult(
  crossinline transform: suspend (T) -> FResult<R>,
): Flow<FResult<R>> {
  return object : Flow<FResult<R>> {
    override suspend fun collect(collector: FlowCollector<FResult<R>>) {
      this@mapResult.collect { result ->
        val emitValue = if (result is FResult.Failure) {
          FResult.Failure(result.failure)
        } else {
          transform((result as FResult.Success).data)
        }

        collector.emit(emitValue)
      }
    }
  }
}

/** Maps success values with [transform], wraps them in [FResult.Success] and forwards failures unchanged. */
public inline fun <T, R> Flow<FResult<T>>.mapResultSuccess(
  crossinline transform: suspend (T) -> R,
): Flow<FResult<R>> {
  return object : Flow<FResult<R>> {
    override suspend fun collect(collector: FlowCollector<FResult<R>>) {
      this@mapResultSuccess.collect { result ->
        val emitValue = if (result is FResult.Failure) {
          FResult.Failure(result.failure)
        } else {
          FResult.Success(transform((result as FResult.Success).data))
        }

        collector.emit(emitValue)
      }
    }
  }
}

/** Maps each upstream value to a flow and emits only values from the latest mapped flow. */
public inline fun <T, R> Flow<T>.flatMapLatestFlow(
  crossinline block: suspend FlowCollector<R>.(T) -> Unit,
): Flow<R> {
  // A new upstream value cancels the still running block for the previous one.
  return transformLatest { value ->
    emitAll(flow { block(value) })
  }
}

/** Emits only success payloads from a stream of [FResult] values. */
public fun <T> Flow<FResult<T>>.filterSuccessResult(): Flow<T> = flow {
  // Failures are discarded, not forwarded.
  collect { result -> if (result is FResult.Success) emit(result.data) }
}

/** Unwraps nested successful [FResult] values and forwards direct failures unchanged. */
public fun <T> Flow<FResult<FResult<T>>>.flattenResult(): Flow<FResult<T>> {
  return object : Flow<FResult<T>> {
    override suspend fun collect(collector: FlowCollector<FResult<T>>) {
      this@flattenResult.collect { response ->
        val outerFailure: FResult.FailureValue? = response.failureOrNull()

        when {
          outerFailure != null -> collector.emit(FResult.Failure(outerFailure))

          else -> {
            val data: FResult<T> = (response as FResult.Success).data

            val failure: FResult.FailureValue? = data.failureOrNull()

            val result =
              when {
                // An inner failure is lifted to the outer level, so collectors see one flat
                // result.
                failure != null -> FResult.Failure(failure)

                else -> FResult.Success((data as FResult.Success).data)
              }

            collector.emit(result)
          }
        }
      }
    }
  }
}

/** Debug logging hook; returns this flow unchanged. */
public fun <T> Flow<T>.debugLogging(
  name: String,
  tag: String = "FlowDebug",
): Flow<T> = this
