/*
 * Turns a flow of any items into a flow of record media ids, filtering through MediaIdCollector.
 */
package ru.elmenia.medcabinet.user.appointment.presentation

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class MediaIdFlow(private val source: Flow<Any?>) : Flow<String> {
    override suspend fun collect(collector: FlowCollector<String>) {
        source.collect(MediaIdCollector(collector))
    }
}
