/*
 * Supplies the record ordering: fName descending first, with ties broken by start time of day,
 * ascending.
 */
package ru.elmenia.medcabinet.user.appointment.presentation

import ru.elmenia.medcabinet.user.appointment.entity.AppointmentRecordItem

internal object GroupingSortComparatorProvider : () -> Comparator<AppointmentRecordItem.Record> {
    override fun invoke(): Comparator<AppointmentRecordItem.Record> {
        val sortBy = RecordNameDescendingComparator()
        // The name comparator is wrapped, so it decides first and the start time only settles its
        // ties.
        return ThenByBirthTimeComparator(sortBy)
    }
}
