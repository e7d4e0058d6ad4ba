/*
 * Builds the date header shown between two neighbouring appointment records. It works as a suspend
 * separator function that receives the record before a gap and the record after it.
 */
package ru.elmenia.medcabinet.user.appointment.presentation

import ru.elmenia.medcabinet.user.appointment.entity.AppointmentRecordItem
import ru.elmenia.medcabinet.user.appointment.entity.toDateHeaderItem
import ru.elmenia.utils.year

internal class DateHeaderFactory(private val page: AppointmentViewModel.Tabs, private val currentYear: Int) :
    suspend (AppointmentRecordItem.Record?, AppointmentRecordItem.Record?) -> AppointmentRecordItem? {
    override suspend fun invoke(
        before: AppointmentRecordItem.Record?,
        after: AppointmentRecordItem.Record?,
    ): AppointmentRecordItem? = after?.let { newRecord ->
        if (before != null && before.record.workDate == newRecord.record.workDate) null else newRecord
    }?.let { newRecord ->
        // Outside the current tab, headers of other years show the year
        val withYear = page != AppointmentViewModel.Tabs.CURRENT && currentYear != newRecord.record.workDate.year()
        // The header is built from the after record, because it labels the group that begins at
        // that record.
        newRecord.toDateHeaderItem(withYear)
    }
}
