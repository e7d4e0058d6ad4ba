/*
 * Turns each number into a threshold check and passes the result on.
 */
package ru.elmenia.medcabinet.treat.list.presentation

import kotlinx.coroutines.flow.FlowCollector

class TreatPlaceListViewModelMapToBooleanCollector(
  private val collector: FlowCollector<Boolean>,
) : FlowCollector<Number> {

  override suspend fun emit(value: Number) {
    // toInt truncates, so 4.9 becomes 4 and yields false, while 5 or 7.2 yield true.
    return collector.emit(value.toInt() >= 5)
  }
}
