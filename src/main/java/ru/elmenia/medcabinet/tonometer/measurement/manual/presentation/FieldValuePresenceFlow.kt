package ru.elmenia.medcabinet.tonometer.measurement.manual.presentation

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Maps each field state of [source] to whether the field currently holds a value.
 */
class FieldValuePresenceFlow(
    private val source: Flow<TonometerManualMeasurementViewModel.FieldState<*>>
) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        // Cold: every collection re-collects source and emits true for a non-null value, false for
        // null.
        source.collect(FieldValuePresenceFlowCollector<TonometerManualMeasurementViewModel.FieldState<*>>(collector))
    }
}
