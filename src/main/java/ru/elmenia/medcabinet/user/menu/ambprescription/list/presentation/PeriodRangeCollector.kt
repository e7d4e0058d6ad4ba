/*
 * Forwards each period to the wrapped collector and replaces a null with PeriodRange(null, null),
 * so the collector downstream never receives null.
 */
package ru.elmenia.medcabinet.user.menu.ambprescription.list.presentation

import kotlinx.coroutines.flow.FlowCollector
import ru.elmenia.domain.common.entity.PeriodRange

class PeriodRangeCollector(
    private val collector: FlowCollector<PeriodRange>
) : FlowCollector<PeriodRange?> {
    override suspend fun emit(value: PeriodRange?) {
        collector.emit(value ?: PeriodRange(null, null))
    }
}
