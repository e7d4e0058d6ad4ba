/*
 * Lets upstream Unit events through only when the view model's loading operator reports no active
 * jobs.
 */
package ru.elmenia.medcabinet.tonometer.measurement.manual.presentation

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class NoActiveLoadingFilterFlow(
    private val flow: Flow<Unit>,
    private val viewModel: TonometerManualMeasurementViewModel,
) : Flow<Unit> {

    override suspend fun collect(collector: FlowCollector<Unit>) {
        flow.collect(object : FlowCollector<Unit> {

            override suspend fun emit(value: Unit) {
                // Jobs are checked at the moment each event arrives. An event raised during
                // loading is discarded rather than delayed.
                if (!viewModel.activeLoadingOperator.hasActiveJobs()) {
                    collector.emit(value)
                }
            }
        })
    }
}
