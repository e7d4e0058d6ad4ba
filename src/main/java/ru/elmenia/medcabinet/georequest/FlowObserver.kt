package ru.elmenia.medcabinet.georequest

import androidx.lifecycle.LifecycleCoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch

/**
 * Lets a screen hand every value of a flow to an observer while its lifecycle scope is alive.
 */
interface FlowObserver {
    val flowScope: LifecycleCoroutineScope

    @Deprecated(message = "User observerContext instead")
    fun <T> bind(flow: Flow<T>, observer: (T) -> Unit) {
        flowScope.launch {
            flow.collect { observer(it) }
        }
    }
}
