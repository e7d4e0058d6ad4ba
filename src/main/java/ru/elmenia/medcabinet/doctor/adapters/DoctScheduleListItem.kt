/*
 * Immutable row model for the doctor's appointment calendar list, carrying patient, time, payment
 * and reason fields, with a group flag derived from the extra type and a content hash fixed once
 * it is built.
 */
package ru.elmenia.medcabinet.doctor.adapters

import ru.elmenia.common.ResourcesString
import ru.elmenia.common.adapter.item.ListItem
import ru.elmenia.domain.schedule.entity.ScheduleExtraType

/**
 * Модель представления для списка календаря приема врача
 */
data class DoctScheduleListItem(
    override val id: String,
    val name: ResourcesString?,
    val nameFirstChar: String,
    val birthday: ResourcesString?,
    val timeAppointment: String,
    val isOnlineMode: Boolean,
    val isPayed: Boolean,
    val reasonName: ResourcesString?,
    val extraType: ScheduleExtraType?
) : ListItem {
    val isGroup = extraType == ScheduleExtraType.SIMPLE_GROUP

    /**
     * Computed once from the data-class hash of the constructor properties, so the derived isGroup
     * field never changes it.
     */
    override val contentHash: Int = hashCode()
}
