/*
 * Turns one period-filter and tab pair into a stream of list pages. It hands a new
 * specialisation-id holder to the model, picks the paging source for the tab, adds headers through
 * buildContentSourceMap and runs that upstream work on Dispatchers.Default.
 */
package ru.elmenia.medcabinet.treat.list.presentation

import androidx.paging.PagingData
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flowOn
import ru.elmenia.common.adapter.item.ListItem
import ru.elmenia.medcabinet.treat.list.entity.TreatPlacePeriodFilter

internal suspend inline fun FlowCollector<PagingData<ListItem>>.buildContentSourceFlatMapLatest(pair: Pair<TreatPlacePeriodFilter, TreatPlaceListViewModel.PageTab>, model: TreatPlaceListViewModel) {
    val (dateFilter, currentTab) = pair
    // Fresh set of specialisation ids for each new filter/tab combination
    val specialisationIds = MutableStateFlow(value = setOf<Pair<Long, String>>())
    // This is sent before the source is built, so whatever reads actionInvalidateSpecialisations
    // gets the same holder that the treat-places source will read.
    model.actionInvalidateSpecialisations.tryEmit(value = specialisationIds)
    emitAll(flow =
        when (currentTab) {
            // Only this branch receives specialisationIds; lab protocols page by period alone.
            TreatPlaceListViewModel.PageTab.TREAT_PLACES -> model.getTreatPlacesPagingSource(dateFilter.period, specialisationIds)
            TreatPlaceListViewModel.PageTab.LAB_PROTOCOLS -> model.getLabProtocolsPagingSource(dateFilter.period)
        }
        .buildContentSourceMap(model = model)
        .flowOn(context = Dispatchers.Default))
}
