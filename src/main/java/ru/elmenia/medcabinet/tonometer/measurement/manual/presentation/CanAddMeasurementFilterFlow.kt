/*
 * Forwards upstream Unit events only while the view model's canAddMeasurement state reads true.
 */
package ru.elmenia.medcabinet.tonometer.measurement.manual.presentation

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class CanAddMeasurementFilterFlow(
    private val flow: Flow<Unit>,
    private val viewModel: TonometerManualMeasurementViewModel,
) : Flow<Unit> {

    override suspend fun collect(collector: FlowCollector<Unit>) {
        flow.collect(object : FlowCollector<Unit> {

            override suspend fun emit(value: Unit) {
                // The current state value is read as each event arrives. An event seen while it is
                // false is dropped and never replayed.
                if (viewModel.canAddMeasurement.value) {
                    collector.emit(value)
                }
            }
        })
    }
}
