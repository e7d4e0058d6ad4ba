/*
 * Turns a stream of specialisation filters into a stream of their id sets, one output for each
 * input, by collecting the source through TreatPlacesSpecialisationIdsCollector.
 */
package ru.elmenia.medcabinet.treat.list.presentation

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import ru.elmenia.medcabinet.treat.list.entity.TreatPlaceSpecialisationsFilter

internal class TreatPlacesSpecialisationIdsFlow(
    private val source: Flow<TreatPlaceSpecialisationsFilter?>,
) : Flow<Set<Long>?> {
    override suspend fun collect(
        collector: FlowCollector<Set<Long>?>,
    ) {
        // Duplicates are not removed, so equal id sets in a row are each forwarded.
        return source.collect(
            collector = TreatPlacesSpecialisationIdsCollector(
                collector = collector
            )
        )
    }
}
