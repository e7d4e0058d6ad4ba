/*
 * On each trigger, reads the model's specialisation set and emits it only if it is not empty.
 */
package ru.elmenia.medcabinet.treat.list.presentation

import kotlinx.coroutines.flow.FlowCollector

class TreatPlaceListViewModelNotNullSpecialisationsCollector(
  private val collector: FlowCollector<Set<Pair<Long, String>>>,
  private val model: TreatPlaceListViewModel,
) : FlowCollector<Unit> {

  override suspend fun emit(value: Unit) {
    // An empty set emits nothing, and repeated triggers re-emit the same set because nothing is
    // deduplicated here.
    model.specialisationsSource.value.takeIf { it.isNotEmpty() }?.let {
      collector.emit(it)
      return
    }
  }
}
