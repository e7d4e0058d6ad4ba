/*
 * Restarts the paged list for one set of specialisation ids: it first emits an empty paging
 * snapshot, then forwards each snapshot of the source after filtering it by those ids.
 */
package ru.elmenia.medcabinet.treat.list.presentation

import androidx.paging.PagingData
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import ru.elmenia.medcabinet.treat.list.entity.TreatPlaceVO

internal class TreatPlacesFilterFlow(
    private val ids: Set<Long>?,
    private val pagingSource: Flow<PagingData<TreatPlaceVO>>,
    private val viewModel: TreatPlaceListViewModel,
) {
    suspend fun collectInto(
        collector: FlowCollector<PagingData<TreatPlaceVO>>,
    ) {
        // Clear the list before the newly filtered pages arrive
        collector.emit(PagingData.empty())
        // Suspends until the source completes. The filtered pages always follow the empty value,
        // so items from an earlier filter are cleared before new ones arrive.
        collector.emitAll(
            flow = TreatPlacesFilteredFlow(
                source = pagingSource,
                viewModel = viewModel,
                ids = ids,
            )
        )
    }
}
