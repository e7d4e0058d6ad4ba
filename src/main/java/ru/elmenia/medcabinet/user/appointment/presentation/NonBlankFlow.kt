/*
 * Converts a nullable-string flow into a flow of flags that tell whether each string is non-blank.
 */
package ru.elmenia.medcabinet.user.appointment.presentation

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

private class NonBlankFlow(private val upstream: Flow<String?>) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        upstream.collect(NonBlankCollector(collector))
    }
}
