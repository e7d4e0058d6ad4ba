/*
 * Flattens a flow of flows into one downstream collector.
 */
package ru.elmenia.medcabinet.treat.list.presentation

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll

class TreatPlaceListViewModelFlatMapLatest(
    private val collector: FlowCollector<Any>,
) : FlowCollector<Flow<Any>> {

    /**
     * Suspends until this inner flow completes, so the next inner flow starts only afterwards.
     */
    override suspend fun emit(value: Flow<Any>) = collector.emitAll(value)
}
