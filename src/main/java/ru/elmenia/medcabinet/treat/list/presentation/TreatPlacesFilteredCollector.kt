/*
 * Wraps a downstream collector so that each paging snapshot is filtered by specialisation ids
 * through the view model before it is passed on.
 */
package ru.elmenia.medcabinet.treat.list.presentation

import androidx.paging.PagingData
import kotlinx.coroutines.flow.FlowCollector
import ru.elmenia.medcabinet.treat.list.entity.TreatPlaceVO

internal class TreatPlacesFilteredCollector(
    private val collector: FlowCollector<PagingData<TreatPlaceVO>>,
    private val viewModel: TreatPlaceListViewModel,
    private val ids: Set<Long>?,
) : FlowCollector<PagingData<TreatPlaceVO>> {
    override suspend fun emit(value: PagingData<TreatPlaceVO>) {
        // A null ids set is passed through as it is, and filterBySpecialisation decides what it
        // means.
        val filtered = viewModel.filterBySpecialisation(value, ids)
        return collector.emit(filtered)
    }
}
