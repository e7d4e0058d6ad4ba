/*
 * Chooses the specialisation-filter stream for the current tab. Treat places re-emit the model's
 * filter changes through withInitial with TreatPlaceSpecialisationsFilter(), while lab protocols
 * emit a single null.
 */
package ru.elmenia.medcabinet.treat.list.presentation

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flowOf
import ru.elmenia.medcabinet.treat.list.entity.TreatPlaceSpecialisationsFilter
import ru.elmenia.utils.withInitial

internal suspend inline fun FlowCollector<TreatPlaceSpecialisationsFilter?>.buildSpecialisationsFilterFlatMapLatest(pair: Pair<*, TreatPlaceListViewModel.PageTab>, model: TreatPlaceListViewModel) {
    // The first element is not read, so any pair whose second element is a tab works.
    val (_, currentTab) = pair
    emitAll(flow =
        when (currentTab) {
            TreatPlaceListViewModel.PageTab.TREAT_PLACES -> model.actionChangeSpecialisationsFilter.withInitial(TreatPlaceSpecialisationsFilter())
            // Lab protocols have no specialisation filter
            TreatPlaceListViewModel.PageTab.LAB_PROTOCOLS -> flowOf(null)
        })
}
