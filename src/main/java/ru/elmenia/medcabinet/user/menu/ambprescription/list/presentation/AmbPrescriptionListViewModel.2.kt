package ru.elmenia.medcabinet.user.menu.ambprescription.list.presentation

import java.util.Date

import ru.elmenia.core.paging.MemoryRowsPagingDataSource
import ru.elmenia.domain.ambprescription.entity.AmbPrescriptionInfo
import ru.elmenia.medcabinet.user.menu.ambprescription.list.entity.AmbPrescriptionVO

private val AmbPrescriptionVO.planDate: Date get() = (data.value as AmbPrescriptionInfo).planDate

/**
 * Drops every row whose id matches. When none match, the original list instance is returned
 * instead of an equal copy.
 */
internal suspend fun MemoryRowsPagingDataSource<AmbPrescriptionVO>.removeItem(id: Long) = update { items ->
    val newItems = items.filter { it.id != id }

    // Keep the original list when nothing was removed
    items.takeIf { it.size == newItems.size } ?: newItems
}
