/*
 * Immutable list model for one entry of a doctor's work schedule, holding display strings and the
 * source schedule item wrapped as data.
 */
package ru.elmenia.medcabinet.doctor.adapters

import ru.elmenia.common.adapter.item.ListItem
import ru.elmenia.protocol.DoctScheduleRequest

/**
 * Модель работы из графика работы врача
 */
data class DoctScheduleWorkItem(
    override val id: String,
    val timeInterval: String,
    val daysInMonth: String,
    val weekDayName: String,
    val title: String,
    val description: String,
    val data: ListItem.NotDataPart<DoctScheduleRequest.DoctScheduleItem>
) : ListItem {

    /**
     * Computed once from the data-class hash of all constructor properties.
     */
    override val contentHash: Int = hashCode()
}
