/*
 * Sends one empty PagingData to the given collector, so the list gets an empty state without
 * loading anything.
 */
package ru.elmenia.medcabinet.user.menu.ambprescription.list.presentation

import androidx.paging.PagingData
import kotlinx.coroutines.flow.FlowCollector
import ru.elmenia.medcabinet.user.menu.ambprescription.list.entity.AmbPrescriptionVO

internal class NotCompletedEmptyPagingFlow {

    suspend operator fun invoke(collector: FlowCollector<PagingData<AmbPrescriptionVO>>) {
        collector.emit(PagingData.empty())
    }

}
