/*
 * On each Unit signal, emits the view model's current information string downstream.
 */
package ru.elmenia.medcabinet.user.appointment.presentation

import kotlinx.coroutines.flow.FlowCollector

internal class InformationCollector(
    private val collector: FlowCollector<String>,
    private val viewModel: AppointmentViewModel
) : FlowCollector<Unit> {
    override suspend fun emit(value: Unit) {
        // The value is read when the signal arrives, so a null at that moment is skipped and is
        // not retried later.
        viewModel.informationSource.value?.let {
            collector.emit(it)
        }
    }
}
