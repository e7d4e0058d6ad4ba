/*
 * Adapts a ProducerScope to FlowCollector; emit suspends on send until the channel accepts the
 * value.
 */
package ru.elmenia.utils

import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.flow.FlowCollector

internal class ProducerFlowCollector<T>(private val scope: ProducerScope<T>) : FlowCollector<T> {

    override suspend fun emit(value: T) = scope.send(value)
}
