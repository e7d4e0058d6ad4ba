/*
 * Presents a flow of numbers as a flow of booleans, converting each value through the paired
 * collector.
 */
package ru.elmenia.medcabinet.treat.list.presentation

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class TreatPlaceListViewModelMapToBoolean(
  private val upstream: Flow<Number>,
) : Flow<Boolean> {

  override suspend fun collect(collector: FlowCollector<Boolean>) {
    // Upstream is collected anew on every collect call.
    return upstream.collect(TreatPlaceListViewModelMapToBooleanCollector(collector))
  }
}
