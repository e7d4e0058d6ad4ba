/*
 * Cold flow that pairs each prescription with its reminder flag. Nothing runs until it is
 * collected, and each collection starts a new pass over the source with a fresh
 * RemindersCollector.
 */
package ru.elmenia.medcabinet.user.menu.ambprescription.list.presentation

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import ru.elmenia.medcabinet.user.menu.ambprescription.list.entity.AmbPrescriptionVO

internal class RemindersFlow(
    private val source: Flow<AmbPrescriptionVO>,
    private val viewModel: AmbPrescriptionListViewModel,
) : Flow<Pair<AmbPrescriptionVO, Boolean>> {
    override suspend fun collect(collector: FlowCollector<Pair<AmbPrescriptionVO, Boolean>>) {
        source.collect(RemindersCollector(collector, viewModel))
    }
}
