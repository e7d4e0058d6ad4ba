/*
 * Orders records by fName in descending order, for use as the primary key of the grouping sort.
 */
package ru.elmenia.medcabinet.user.appointment.presentation

import ru.elmenia.medcabinet.user.appointment.entity.AppointmentRecordItem
import kotlin.comparisons.compareValues

class RecordNameDescendingComparator : Comparator<AppointmentRecordItem.Record> {
    /**
     * The arguments are swapped in the call to compareValues, which turns its ascending order into
     * descending.
     */
    override fun compare(a: AppointmentRecordItem.Record, b: AppointmentRecordItem.Record): Int =
        compareValues(b.record.fName, a.record.fName)
}
