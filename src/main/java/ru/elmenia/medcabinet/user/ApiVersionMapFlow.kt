/*
 * Wraps a Boolean flow so each upstream value reaches the collector through
 * ApiVersionMapCollector, which passes true only if the activity's API version is at least 3.
 */
package ru.elmenia.medcabinet.user

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class ApiVersionMapFlow(
    private val upstream: Flow<Boolean>,
    private val activity: MenuActivity
) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>)
        = upstream.collect(ApiVersionMapCollector<Boolean>(collector, activity))
}
