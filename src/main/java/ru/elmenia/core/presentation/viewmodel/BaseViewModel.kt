/*
 * Base view model that scopes shared and state flows to viewModelScope, with a choice of sharing
 * policies. Its "while active" policies are driven by how many collectors the activation mark has,
 * not by collectors of the produced flow. The activation mark's subscriber count feeds
 * isViewModelActive and StartedWhileActive, which gate upstream collection. Progress is tracked
 * through activeLoadingOperator, whose job state is debounced into progressVisible.
 */
package ru.elmenia.core.presentation.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.distinctUntilChanged
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.SharingCommand
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.shareIn
import kotlinx.coroutines.flow.stateIn
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import ru.elmenia.common.viewmodel.SupportState
import ru.elmenia.data.repository.SchedControllerAppRepository
import ru.elmenia.data.repository.schedcontroller.AppSchedController
import ru.elmenia.utils.ActiveJobOperator
import ru.elmenia.utils.bind
import ru.elmenia.utils.bufferLatestWhile
import ru.elmenia.utils.flowWhile
import ru.elmenia.utils.withInitialValue

@ViewModelStateDslMarker
abstract class BaseViewModel : ViewModel(), SupportState<BaseViewModel>, KoinComponent {

    // Sharing is driven by the subscribers of the activation mark, not by the shared flow's own subscribers.
    private inner class StartedWhileActive(
        stopTimeoutMillis: Long = 0,
        replayExpirationMillis: Long = Long.MAX_VALUE,
    ) : SharingStarted {
        /**
         * Standard WhileSubscribed starter that receives the activation mark's count in place of
         * this flow's own count, so it keeps its timeout and replay-expiry behaviour.
         */
        private val whileSubscriptionStarter =
            SharingStarted.WhileSubscribed(
                stopTimeoutMillis = stopTimeoutMillis,
                replayExpirationMillis = replayExpirationMillis,
            )

        /**
         * The subscriptionCount argument is ignored. With stopTimeoutMillis = 5000, upstream keeps
         * running for 5 s after the last activation-mark collector leaves.
         */
        override fun command(subscriptionCount: StateFlow<Int>): Flow<SharingCommand> =
            whileSubscriptionStarter
                .command(activationMarkSource.subscriptionCount)
    }

    private val schedControllerAppRepository: SchedControllerAppRepository
        by inject()

    /**
     * Read through the repository on each access, not cached here.
     */
    protected val controller: AppSchedController
        get() = schedControllerAppRepository.controller

    /**
     * Holds no replay and is never emitted to here; only its subscriptionCount is used. It must be
     * declared before isViewModelActive, because property initializers run in order.
     */
    private val activationMarkSource = MutableSharedFlow<Unit>(0)

    @ViewModelProgressDslMarker
    val activeLoadingOperator = ActiveJobOperator()

    /**
     * Eager, so it follows the count from construction. It is false until the first
     * activation-mark collector arrives and turns false again when the count drops to zero.
     */
    @ViewModelStateDslMarker
    protected val isViewModelActive: StateFlow<Boolean> =
        activationMarkSource
            .subscriptionCount
            .map { it > 0 }
            .stateInEagerly(false)

    /**
     * Read-only view; collecting it is what marks the view model active.
     */
    val activationMark: SharedFlow<Unit> =
        activationMarkSource
            .asSharedFlow()

    /**
     * A value is emitted only after it has stood for 300 ms. If jobs go true then false within 200
     * ms, only false is emitted.
     */
    val progressVisible: Flow<Boolean> =
        activeLoadingOperator
            .hasActiveJobs
            .debounce(300)

    @ViewModelProgressDslMarker
    protected fun <T> Flow<T>.bindProgress(
        activeJobOperator: ActiveJobOperator = activeLoadingOperator,
    ): Flow<T> =
        bind(activeJobOperator)

    /**
     * start runs before block, and stop runs in finally, so it also runs when block throws. Being
     * inline, block may suspend when this is called from a coroutine.
     */
    @ViewModelProgressDslMarker
    protected inline fun <R> withProgress(
        activeJobOperator: ActiveJobOperator = activeLoadingOperator,
        block: () -> R,
    ): R =
        activeJobOperator
            .jobOperator()
            .run {
                start()
                try {
                    block()
                } finally {
                    stop()
                }
            }

    /**
     * Upstream stays collected for stopTimeoutMillis after the last collector of this StateFlow
     * leaves.
     */
    @ViewModelStateDslMarker
    protected fun <T> Flow<T>.stateInWhileSubscribed(
        initial: T,
        stopTimeoutMillis: Long = 5000,
    ) = stateIn(
        scope = viewModelScope,
        started = SharingStarted.WhileSubscribed(stopTimeoutMillis = stopTimeoutMillis),
        initialValue = initial,
    )

    /**
     * Starts collecting at once and runs until viewModelScope is cancelled.
     */
    @ViewModelStateDslMarker
    protected fun <T> Flow<T>.stateInEagerly(initial: T) =
        stateIn(
            scope = viewModelScope,
            started = SharingStarted.Eagerly,
            initialValue = initial,
        )

    /**
     * Starts on the first collector and never stops before the scope ends.
     */
    @ViewModelStateDslMarker
    protected fun <T> Flow<T>.stateInLazily(initial: T) =
        stateIn(
            scope = viewModelScope,
            started = SharingStarted.Lazily,
            initialValue = initial,
        )

    /**
     * Same as stateInWhileSubscribed, but collection follows activation-mark collectors, so this
     * StateFlow may have collectors yet be idle.
     */
    @ViewModelStateDslMarker
    protected fun <T> Flow<T>.stateInWhileActive(
        initial: T,
        stopTimeoutMillis: Long = 5000,
    ) = stateIn(
        scope = viewModelScope,
        started = StartedWhileActive(stopTimeoutMillis = stopTimeoutMillis),
        initialValue = initial,
    )

    /**
     * With the default replayExpirationMillis, the last replayed value is kept after sharing
     * stops.
     */
    @ViewModelStateDslMarker
    protected fun <T> Flow<T>.shareInWhileSubscribed(
        replay: Int = 1,
        stopTimeoutMillis: Long = 5000,
        replayExpirationMillis: Long = Long.MAX_VALUE,
    ) = shareIn(
        scope = viewModelScope,
        started = SharingStarted.WhileSubscribed(stopTimeoutMillis, replayExpirationMillis),
        replay = replay,
    )

    /**
     * Starts at creation, so values emitted before any collector arrives still fill the replay
     * cache.
     */
    @ViewModelStateDslMarker
    protected fun <T> Flow<T>.shareInEagerly(
        replay: Int = 1,
    ) = shareIn(
        scope = viewModelScope,
        started = SharingStarted.Eagerly,
        replay = replay,
    )

    @ViewModelStateDslMarker
    protected fun <T> Flow<T>.shareInLazily(
        replay: Int = 1,
    ) = shareIn(
        scope = viewModelScope,
        started = SharingStarted.Lazily,
        replay = replay,
    )

    /**
     * Replay cache expiry, like collection, is timed from the last activation-mark collector
     * leaving.
     */
    @ViewModelStateDslMarker
    protected fun <T> Flow<T>.shareInWhileActive(
        replay: Int = 1,
        stopTimeoutMillis: Long = 5000,
        replayExpirationMillis: Long = Long.MAX_VALUE,
    ) = shareIn(
        scope = viewModelScope,
        started = StartedWhileActive(
            stopTimeoutMillis = stopTimeoutMillis,
            replayExpirationMillis = replayExpirationMillis,
        ),
        replay = replay,
    )

    /**
     * The JvmName keeps this from clashing with the extension below, which has the same parameters
     * on the JVM.
     */
    @ViewModelStateDslMarker
    @JvmName("flowWhileActiveOf")
    protected fun <T> flowWhileActive(
        flow: Flow<T>,
        withDistinctUntilChanged: Boolean = true,
        stopTimeoutMillis: Long = 5000,
    ): Flow<T> = flow.flowWhileActive(withDistinctUntilChanged, stopTimeoutMillis)

    /**
     * Gated by isViewModelActive through flowWhile. Unlike bufferWhileNotActive, consecutive
     * duplicates are dropped by default.
     */
    @ViewModelStateDslMarker
    protected fun <T> Flow<T>.flowWhileActive(
        withDistinctUntilChanged: Boolean = true,
        stopTimeoutMillis: Long = 5000,
    ): Flow<T> = this
        .flowWhile(isViewModelActive, stopTimeoutMillis)
        .run {
            if (withDistinctUntilChanged)
                distinctUntilChanged()
            else
                this
        }

    /**
     * The condition is inverted, so buffering applies while no activation-mark collector exists.
     * Duplicates are kept unless requested.
     */
    @ViewModelStateDslMarker
    protected fun <T> Flow<T>.bufferWhileNotActive(
        withDistinctUntilChanged: Boolean = false,
    ): Flow<T> = this
        .bufferLatestWhile(isViewModelActive.map { !it })
        .run {
            if (withDistinctUntilChanged)
                distinctUntilChanged()
            else
                this
        }

    /**
     * Applies withInitialValue first, then drops consecutive equal values. T is non-null.
     */
    @ViewModelStateDslMarker
    protected fun <T : Any> LiveData<T>.stateIn(initialValue: T): LiveData<T> =
        withInitialValue(initialValue).distinctUntilChanged()

    /**
     * Only drops consecutive equal values; no initial value is set.
     */
    @ViewModelStateDslMarker
    protected fun <T> LiveData<T>.stateIn(): LiveData<T> =
        this
            .distinctUntilChanged()
}
