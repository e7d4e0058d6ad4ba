/*
 * Unwraps the period from each filter value and forwards it downstream.
 */
package ru.elmenia.medcabinet.treat.list.presentation

import kotlinx.coroutines.flow.FlowCollector
import ru.elmenia.domain.common.entity.PeriodRange
import ru.elmenia.medcabinet.treat.list.entity.TreatPlacePeriodFilter

class TreatPlaceListViewModelMapToPeriodCollector(
  private val collector: FlowCollector<PeriodRange?>,
) : FlowCollector<TreatPlacePeriodFilter> {

  override suspend fun emit(value: TreatPlacePeriodFilter) {
    // No filtering happens here, so every incoming filter produces exactly one downstream value.
    return collector.emit(value.period)
  }
}
