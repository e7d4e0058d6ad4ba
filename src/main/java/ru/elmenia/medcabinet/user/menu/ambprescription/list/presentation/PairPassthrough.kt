/*
 * A suspend lambda that returns its pair unchanged and drops the Unit second argument.
 */
package ru.elmenia.medcabinet.user.menu.ambprescription.list.presentation

import ru.elmenia.domain.common.entity.PeriodRange

internal val PairPassthrough: suspend (Pair<AmbPrescriptionListViewModel.PageTab, PeriodRange>, Unit) -> Pair<AmbPrescriptionListViewModel.PageTab, PeriodRange> =
    { pair, _ ->
        pair
    }
