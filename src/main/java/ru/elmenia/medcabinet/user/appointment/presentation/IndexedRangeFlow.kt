/*
 * Adapts a flow of indexed date ranges into a flow of the bare ranges, dropping each index.
 */
package ru.elmenia.medcabinet.user.appointment.presentation

import android.util.Range
import java.util.Date
import kotlin.collections.IndexedValue
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

private class IndexedRangeFlow(private val upstream: Flow<IndexedValue<Range<Date?>>>) :
    Flow<Range<Date?>> {
    override suspend fun collect(collector: FlowCollector<Range<Date?>>) {
        // Each collect starts its own upstream collection with a fresh wrapping collector.
        upstream.collect(IndexedValueCollector(collector))
    }
}
