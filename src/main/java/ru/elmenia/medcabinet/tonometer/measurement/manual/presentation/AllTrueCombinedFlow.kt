/*
 * Combines several Boolean flows into one flow whose value is the logical AND of their latest
 * values.
 */
package ru.elmenia.medcabinet.tonometer.measurement.manual.presentation

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.combine

internal class AllTrueCombinedFlow(
    private val flowArray: Array<Flow<Boolean>>,
) : Flow<Boolean> {

    // Emits true only while every source flow holds true.
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        // combine emits nothing until every source has emitted at least once, then re-evaluates
        // whenever any source changes.
        combine(*flowArray) { values -> values.all { it } }.collect(collector)
    }
}
