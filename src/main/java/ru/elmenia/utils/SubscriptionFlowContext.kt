/*
 * Gives flow extensions a live subscriber count: each maps the count to a Boolean signal, passes
 * it with the upstream flow to bufferLatestWhile or flowWhile, and can then drop consecutive equal
 * values.
 */
package ru.elmenia.utils

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map

@SubscriptionFlowDslMarker
interface SubscriptionFlowContext {

    val subscriptionCount: StateFlow<Int>

    @SubscriptionFlowDslMarker
    fun <T> Flow<T>.bufferWhenNotActive(withDistinctUntilChanged: Boolean = true): Flow<T> {
        // The signal is true only while nobody subscribes, so counts 1, 0, 2 map to false, true,
        // false.
        return bufferLatestWhile(
            activationBufferSource = subscriptionCount.map { it == 0 }
        ).let { flow ->
            if (withDistinctUntilChanged) flow.distinctUntilChanged() else flow
        }
    }

    @SubscriptionFlowDslMarker
    fun <T> Flow<T>.flowWhenActive(
        withDistinctUntilChanged: Boolean = true,
        stopTimeoutMillis: Long = 5000L
    ): Flow<T> {
        return flowWhile(
            activationSource = subscriptionCount.map { it > 0 },
            stopTimeoutMillis = stopTimeoutMillis
        ).let { flow ->
            if (withDistinctUntilChanged) flow.distinctUntilChanged() else flow
        }
    }

}
