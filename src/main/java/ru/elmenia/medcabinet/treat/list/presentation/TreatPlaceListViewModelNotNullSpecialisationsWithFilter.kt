/*
 * Pairs each specialisation set from upstream with the model's current specialisation filter,
 * producing a flow of list-and-filter pairs.
 */
package ru.elmenia.medcabinet.treat.list.presentation

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import ru.elmenia.medcabinet.treat.list.entity.TreatPlaceSpecialisationsFilter

class TreatPlaceListViewModelNotNullSpecialisationsWithFilter(
  private val upstream: Flow<Set<Pair<Long, String>>>,
  private val model: TreatPlaceListViewModel,
) : Flow<Pair<List<Pair<Long, String>>, TreatPlaceSpecialisationsFilter>> {

  override suspend fun collect(
    collector: FlowCollector<Pair<List<Pair<Long, String>>, TreatPlaceSpecialisationsFilter>>,
  ) {
    // Upstream is collected afresh for every collector, and the filter is read at each upstream
    // value rather than once at start.
    upstream.collect(TreatPlaceListViewModelNotNullSpecialisationsWithFilterCollector(collector, model))
  }
}
