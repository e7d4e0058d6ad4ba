/*
 * Cold flow that runs SetCompletedCollector over the source ids in sequence. Each completion
 * request finishes and its result is emitted before the next id is taken.
 */
package ru.elmenia.medcabinet.user.menu.ambprescription.list.presentation

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import ru.elmenia.common.functional.FResult

internal class SetCompletedFlow(
    private val source: Flow<Long>,
    private val viewModel: AmbPrescriptionListViewModel,
) : Flow<FResult<Long>> {
    override suspend fun collect(collector: FlowCollector<FResult<Long>>) {
        source.collect(SetCompletedCollector(collector, viewModel))
    }
}
