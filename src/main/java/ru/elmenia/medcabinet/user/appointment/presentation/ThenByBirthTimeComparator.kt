/*
 * Combines a primary record comparator with a fallback on start time of day. For example, 9:05
 * gives 545 and 8:50 gives 530, so on a primary tie the 8:50 record comes first.
 */
package ru.elmenia.medcabinet.user.appointment.presentation

import ru.elmenia.medcabinet.user.appointment.entity.AppointmentRecordItem
import kotlin.comparisons.compareValues

/**
 * Despite its name, thenBy is consulted first, and any non-zero result from it is final.
 */
class ThenByBirthTimeComparator(
    private val thenBy: Comparator<AppointmentRecordItem.Record>,
) : Comparator<AppointmentRecordItem.Record> {
    // Ties are broken by time of day in minutes (bHour * 60 + bMin), ascending
    override fun compare(a: AppointmentRecordItem.Record, b: AppointmentRecordItem.Record): Int =
        this.thenBy.compare(a, b).takeIf { it != 0 } ?: compareValues(
            a.record.bHour * 60 + a.record.bMin,
            b.record.bHour * 60 + b.record.bMin
        )
}
