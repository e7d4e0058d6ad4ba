/*
 * For each id set it is given, builds a flow that emits an empty paging snapshot followed by the
 * filtered pages, and sends all of it into the caller's collector.
 */
package ru.elmenia.medcabinet.treat.list.presentation

import androidx.paging.PagingData
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flow
import ru.elmenia.medcabinet.treat.list.entity.TreatPlaceVO

internal class TreatPlacesSwitchFlow(
    private val pagingSource: Flow<PagingData<TreatPlaceVO>>,
    private val viewModel: TreatPlaceListViewModel,
) {
    /**
     * Returns only when the filtered source completes or the calling coroutine is cancelled.
     */
    suspend fun collectLatest(
        collector: FlowCollector<PagingData<TreatPlaceVO>>,
        ids: Set<Long>?,
    ) {
        // The flow builder hands TreatPlacesFilterFlow a collector of its own. Because of this, a
        // new TreatPlacesFilterFlow is built with the current ids on every call.
        return collector.emitAll(
            flow {
                TreatPlacesFilterFlow(
                    ids = ids,
                    pagingSource = pagingSource,
                    viewModel = viewModel,
                ).collectInto(this)
            }
        )
    }
}
