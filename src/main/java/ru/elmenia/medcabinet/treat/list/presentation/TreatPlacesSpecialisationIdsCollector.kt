/*
 * Maps each specialisation filter it receives to that filter's id set and forwards the result
 * downstream.
 */
package ru.elmenia.medcabinet.treat.list.presentation

import kotlinx.coroutines.flow.FlowCollector
import ru.elmenia.medcabinet.treat.list.entity.TreatPlaceSpecialisationsFilter

internal class TreatPlacesSpecialisationIdsCollector(
    private val collector: FlowCollector<Set<Long>?>,
) : FlowCollector<TreatPlaceSpecialisationsFilter?> {
    override suspend fun emit(value: TreatPlaceSpecialisationsFilter?) {
        // A null filter becomes null ids rather than being dropped, so downstream still sees the
        // change.
        val ids = value?.ids
        return collector.emit(ids)
    }
}
