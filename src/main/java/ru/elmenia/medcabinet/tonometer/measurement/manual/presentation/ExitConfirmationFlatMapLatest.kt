/*
 * Produces the flow of exit signals for one trigger. It exits directly when no auto measurement
 * result exists, otherwise it goes through the exit dialog.
 */
package ru.elmenia.medcabinet.tonometer.measurement.manual.presentation

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flowOf
import ru.elmenia.common.viewmodel.takeSuccessResult

internal class ExitConfirmationFlatMapLatest(
    private val viewModel: TonometerManualMeasurementViewModel,
) {

    // Exit right away unless an auto measurement result exists; then ask for confirmation first.
    suspend operator fun invoke(collector: FlowCollector<Unit>, it: Unit): Unit = collector.emitAll(
        if (viewModel.autoMeasurementResult == null) {
            // A single immediate Unit, so the collector receives exactly one exit signal.
            flowOf(Unit)
        } else {
            // with(viewModel) makes showDialog and eventShowExitDialog resolve on the view model.
            // emitAll forwards whatever Unit values takeSuccessResult yields.
            with(viewModel) {
                showDialog(eventShowExitDialog)
                    .takeSuccessResult()
            }
        }
    )
}
