/*
 * Presents a period-filter flow as a flow of nullable period ranges, handing each value to the
 * matching collector.
 */
package ru.elmenia.medcabinet.treat.list.presentation

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import ru.elmenia.domain.common.entity.PeriodRange
import ru.elmenia.medcabinet.treat.list.entity.TreatPlacePeriodFilter

class TreatPlaceListViewModelMapToPeriod(
  private val upstream: Flow<TreatPlacePeriodFilter>,
) : Flow<PeriodRange?> {

  override suspend fun collect(collector: FlowCollector<PeriodRange?>) {
    // Each collect starts a fresh upstream collection, and nothing is cached between collectors.
    return upstream.collect(TreatPlaceListViewModelMapToPeriodCollector(collector))
  }
}
