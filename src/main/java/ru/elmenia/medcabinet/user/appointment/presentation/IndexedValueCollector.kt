/*
 * Forwards only the value of each indexed date range to the wrapped collector and discards its
 * index; IndexedRangeFlow collects through it.
 */
package ru.elmenia.medcabinet.user.appointment.presentation

import android.util.Range
import java.util.Date
import kotlin.collections.IndexedValue
import kotlinx.coroutines.flow.FlowCollector

internal class IndexedValueCollector(private val collector: FlowCollector<Range<Date?>>) :
    FlowCollector<IndexedValue<Range<Date?>>> {
    override suspend fun emit(value: IndexedValue<Range<Date?>>) =
        collector.emit(value.value)
}
