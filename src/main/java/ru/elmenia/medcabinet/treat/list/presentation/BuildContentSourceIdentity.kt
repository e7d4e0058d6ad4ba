/*
 * Returns pair unchanged; the Unit argument is never read, so only the filter and tab affect the
 * result.
 */
package ru.elmenia.medcabinet.treat.list.presentation

import kotlin.Pair
import ru.elmenia.medcabinet.treat.list.entity.TreatPlacePeriodFilter

public suspend inline fun buildContentSourceIdentity(pair: Pair<TreatPlacePeriodFilter, TreatPlaceListViewModel.PageTab>, unit: Unit): Pair<TreatPlacePeriodFilter, TreatPlaceListViewModel.PageTab> =
    pair
