/*
 * Converts each incoming set to a list and attaches the model's current filter, dropping values
 * while that filter is null.
 */
package ru.elmenia.medcabinet.treat.list.presentation

import kotlinx.coroutines.flow.FlowCollector
import ru.elmenia.medcabinet.treat.list.entity.TreatPlaceSpecialisationsFilter

class TreatPlaceListViewModelNotNullSpecialisationsWithFilterCollector(
  private val collector: FlowCollector<Pair<List<Pair<Long, String>>, TreatPlaceSpecialisationsFilter>>,
  private val model: TreatPlaceListViewModel,
) : FlowCollector<Set<Pair<Long, String>>> {

  override suspend fun emit(value: Set<Pair<Long, String>>) {
    model.specialisationsFilterSource.value?.let {
      // toList keeps the set's iteration order, so a set of two pairs with filter F yields a
      // two-element list paired with F.
      collector.emit(value.toList() to it)
      return
    }
  }
}
