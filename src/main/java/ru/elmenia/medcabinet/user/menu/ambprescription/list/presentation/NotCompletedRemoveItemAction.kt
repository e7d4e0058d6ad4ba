/*
 * Removes a prescription by id from the in-memory paging data. It clears
 * hasNotCompletedPrescriptions only when the period is PeriodRange.EMPTY and no rows are left.
 */
package ru.elmenia.medcabinet.user.menu.ambprescription.list.presentation

import ru.elmenia.core.paging.MemoryRowsPagingDataSource
import ru.elmenia.domain.common.entity.PeriodRange
import ru.elmenia.medcabinet.user.menu.ambprescription.list.entity.AmbPrescriptionVO

internal class NotCompletedRemoveItemAction(
    private val dataStoreSource: MemoryRowsPagingDataSource<AmbPrescriptionVO>,
    private val period: PeriodRange,
    private val model: AmbPrescriptionListViewModel
) {

    suspend operator fun invoke(id: Long) {
        with(dataStoreSource) {
            removeItem(id)
            if (period == PeriodRange.EMPTY && data.isEmpty()) {
                model.hasNotCompletedPrescriptions.value = false
            }
        }
    }

}
