/*
 * Wraps a paging flow so that collecting it collects the source through a
 * TreatPlacesFilteredCollector, and each snapshot is filtered on its way downstream. Nothing runs
 * until collect is called.
 */
package ru.elmenia.medcabinet.treat.list.presentation

import androidx.paging.PagingData
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import ru.elmenia.medcabinet.treat.list.entity.TreatPlaceVO

internal class TreatPlacesFilteredFlow(
    private val source: Flow<PagingData<TreatPlaceVO>>,
    private val viewModel: TreatPlaceListViewModel,
    private val ids: Set<Long>?,
) : Flow<PagingData<TreatPlaceVO>> {
    override suspend fun collect(
        collector: FlowCollector<PagingData<TreatPlaceVO>>,
    ) {
        // A new wrapping collector is built on each collect call, so every caller gets its own
        // wrapper and the source is collected once per call.
        source.collect(
            collector = TreatPlacesFilteredCollector(
                collector = collector,
                viewModel = viewModel,
                ids = ids
            ),
        )
    }
}
