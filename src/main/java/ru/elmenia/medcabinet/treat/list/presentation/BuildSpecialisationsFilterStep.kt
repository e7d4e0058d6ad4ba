/*
 * Combines a period filter and a tab into a Pair, filter first and tab second, for the
 * specialisation-filter chain.
 */
package ru.elmenia.medcabinet.treat.list.presentation

import ru.elmenia.medcabinet.treat.list.entity.TreatPlacePeriodFilter

public suspend inline fun buildSpecialisationsFilterStep(filter: TreatPlacePeriodFilter, tab: TreatPlaceListViewModel.PageTab): Pair<TreatPlacePeriodFilter, TreatPlaceListViewModel.PageTab> =
    Pair(filter, tab)
