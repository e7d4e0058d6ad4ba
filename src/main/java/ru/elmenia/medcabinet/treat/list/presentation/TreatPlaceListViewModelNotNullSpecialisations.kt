/*
 * Turns a stream of Unit triggers into a stream of the model's current specialisation sets.
 */
package ru.elmenia.medcabinet.treat.list.presentation

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class TreatPlaceListViewModelNotNullSpecialisations(
  private val upstream: Flow<Unit>,
  private val model: TreatPlaceListViewModel,
) : Flow<Set<Pair<Long, String>>> {

  override suspend fun collect(collector: FlowCollector<Set<Pair<Long, String>>>) {
    // Triggers are handled in order, so a slow downstream emit delays reading the next one.
    upstream.collect(TreatPlaceListViewModelNotNullSpecialisationsCollector(collector, model))
  }
}
