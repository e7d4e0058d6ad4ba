/*
 * Cold flow that applies SetCanceledCollector to each pair from the source. It sends one request
 * at a time in source order and emits one FResult per pair.
 */
package ru.elmenia.medcabinet.user.menu.ambprescription.list.presentation

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import ru.elmenia.common.functional.FResult

internal class SetCanceledFlow(
    private val source: Flow<Pair<Long, String>>,
    private val viewModel: AmbPrescriptionListViewModel,
) : Flow<FResult<Long>> {
    override suspend fun collect(collector: FlowCollector<FResult<Long>>) {
        source.collect(SetCanceledCollector(collector, viewModel))
    }
}
