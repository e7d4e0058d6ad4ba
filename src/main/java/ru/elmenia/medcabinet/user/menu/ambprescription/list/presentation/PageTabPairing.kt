/*
 * A suspend lambda that packs a tab and a period into the Pair that emitTabContent destructures.
 */
package ru.elmenia.medcabinet.user.menu.ambprescription.list.presentation

import ru.elmenia.domain.common.entity.PeriodRange

internal val PageTabPairing: suspend (AmbPrescriptionListViewModel.PageTab, PeriodRange) -> Pair<AmbPrescriptionListViewModel.PageTab, PeriodRange> =
    { tab, range ->
        Pair(tab, range)
    }
