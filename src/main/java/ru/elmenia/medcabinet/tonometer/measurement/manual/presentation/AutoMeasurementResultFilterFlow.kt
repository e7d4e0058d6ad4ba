/*
 * Passes upstream Unit events through only while the view model holds an auto measurement result,
 * and drops them otherwise.
 */
package ru.elmenia.medcabinet.tonometer.measurement.manual.presentation

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class AutoMeasurementResultFilterFlow(
    private val flow: Flow<Unit>,
    private val viewModel: TonometerManualMeasurementViewModel,
) : Flow<Unit> {

    override suspend fun collect(collector: FlowCollector<Unit>) {
        flow.collect(object : FlowCollector<Unit> {

            override suspend fun emit(value: Unit) {
                // The check runs again for each upstream event, so the result at that moment
                // decides. Events that arrive while it is null are discarded, not held back.
                if (viewModel.autoMeasurementResult != null) {
                    collector.emit(value)
                }
            }
        })
    }
}
