/*
 * A non-null view of a nullable period flow. Collecting it collects the source through
 * PeriodRangeCollector, and each new collection collects the source again.
 */
package ru.elmenia.medcabinet.user.menu.ambprescription.list.presentation

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import ru.elmenia.domain.common.entity.PeriodRange

class PeriodRangeFlow(
    private val flow: Flow<PeriodRange?>
) : Flow<PeriodRange> {
    override suspend fun collect(collector: FlowCollector<PeriodRange>) {
        flow.collect(PeriodRangeCollector(collector))
    }
}
