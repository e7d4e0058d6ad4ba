/*
 * Emits, for each received field state, whether its value is non-null.
 */
package ru.elmenia.medcabinet.tonometer.measurement.manual.presentation

import kotlinx.coroutines.flow.FlowCollector

class FieldValuePresenceFlowCollector<T>(
    private val collector: FlowCollector<Boolean>
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        // Any value that isn't a field state fails this cast.
        collector.emit((value as TonometerManualMeasurementViewModel.FieldState<*>).value != null)
    }
}
