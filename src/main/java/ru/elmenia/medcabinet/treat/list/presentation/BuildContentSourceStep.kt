/*
 * Packs a filter and a tab into a Pair, the shape that buildContentSourceFlatMapLatest
 * destructures as filter then tab.
 */
package ru.elmenia.medcabinet.treat.list.presentation

import kotlin.Pair
import ru.elmenia.medcabinet.treat.list.entity.TreatPlacePeriodFilter

public suspend inline fun buildContentSourceStep(filter: TreatPlacePeriodFilter, tab: TreatPlaceListViewModel.PageTab): Pair<TreatPlacePeriodFilter, TreatPlaceListViewModel.PageTab> =
    Pair(filter, tab)
