/*
 * Gives session-aware view models a shared authorization state and flow operators that gate other
 * flows on it. Both holders call the injected IsAuthorizedUseCase lazily, on first access. The
 * operators all go through isAuthorizedState, so their first use creates it.
 */
package ru.elmenia.core.presentation.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.asLiveData

import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.transformLatest

import org.koin.core.component.inject

import ru.elmenia.domain.auth.usecase.IsAuthorizedUseCase
import ru.elmenia.utils.flowWhile

@OptIn(ExperimentalCoroutinesApi::class)
abstract class BaseSessionViewModel : BaseViewModel() {

    private val isAuthorized: IsAuthorizedUseCase by inject()

    /**
     * Built with false and 0L; this single StateFlow is shared by every operator below.
     */
    protected val isAuthorizedState: StateFlow<Boolean> by lazy {
        isAuthorized().stateInWhileSubscribed(false, 0L)
    }
    protected val isAuthorizedLive: LiveData<Boolean> by lazy {
        isAuthorized().asLiveData().stateIn()
    }

    /**
     * JvmName is needed because this function and the extension below compile to the same JVM
     * signature, one Flow parameter.
     */
    @ViewModelSessionDslMarker
    @JvmName("flowWhileSessionAvailableOf")
    fun <T> flowWhileSessionAvailable(flow: Flow<T>): Flow<T> = flow.flowWhileSessionAvailable()

    @ViewModelSessionDslMarker
    fun <T> Flow<T>.flowWhileSessionAvailable(): Flow<T> {
        return flowWhile(flowWhileActive(isAuthorizedState))
    }

    @ViewModelSessionDslMarker
    protected fun <T> Flow<T>.flowWhenSessionAvailable(): Flow<T> =
        flow {
            // transformLatest cancels the running inner collection on each new state. True
            // restarts collecting the upstream, and false switches to an empty flow, so nothing is
            // emitted while unauthorized.
            flowWhileActive(isAuthorizedState).transformLatest {
                emitAll(
                    when (it) {
                        true -> this@flowWhenSessionAvailable
                        else -> emptyFlow()
                    }
                )
            }.collect(this)
        }

}
