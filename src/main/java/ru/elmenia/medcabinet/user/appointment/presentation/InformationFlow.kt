/*
 * Maps a trigger flow of Unit into the information strings read from the view model at each
 * trigger, through InformationCollector.
 */
package ru.elmenia.medcabinet.user.appointment.presentation

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

private class InformationFlow(
    private val upstream: Flow<Unit>,
    private val viewModel: AppointmentViewModel
) : Flow<String> {
    override suspend fun collect(collector: FlowCollector<String>) {
        upstream.collect(InformationCollector(collector, viewModel))
    }
}
