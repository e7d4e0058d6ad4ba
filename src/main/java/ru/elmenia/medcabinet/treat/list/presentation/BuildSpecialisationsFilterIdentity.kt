/*
 * Returns pair unchanged; the Unit parameter is never read, so only the filter and tab matter.
 */
package ru.elmenia.medcabinet.treat.list.presentation

import ru.elmenia.medcabinet.treat.list.entity.TreatPlacePeriodFilter

public suspend inline fun buildSpecialisationsFilterIdentity(pair: Pair<TreatPlacePeriodFilter, TreatPlaceListViewModel.PageTab>, unit: Unit): Pair<TreatPlacePeriodFilter, TreatPlaceListViewModel.PageTab> =
    pair
