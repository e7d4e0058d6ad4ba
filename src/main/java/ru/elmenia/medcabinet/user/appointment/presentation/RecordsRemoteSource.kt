/*
 * Acts as the remote loader for the cached-rows paging source. For each requested row range it
 * fetches schedule records for the fixed period through the view model. It then maps them to
 * record items and reports the outcome as a Kotlin Result. While the fetch runs, the view model's
 * active loading operator is kept started, so the loading state lasts exactly as long as the call.
 */
package ru.elmenia.medcabinet.user.appointment.presentation

import android.util.Range

import androidx.paging.PagingSource

import java.util.Date

import ru.elmenia.common.functional.FResult
import ru.elmenia.common.functional.toResult
import ru.elmenia.core.paging.RemoteCachedRowsPagingDataSource
import ru.elmenia.domain.schedule.entity.ScheduleRecords
import ru.elmenia.medcabinet.user.appointment.entity.AppointmentRecordItem
import ru.elmenia.medcabinet.user.appointment.entity.toRecordItem

internal class RecordsRemoteSource(
    private val viewModel: AppointmentViewModel,
    private val fixPeriod: Range<Date>,
    private val isEmployee: Boolean,
) : RemoteCachedRowsPagingDataSource.RemoteSource<AppointmentRecordItem.Record> {
    override suspend fun invoke(range: IntRange, params: PagingSource.LoadParams<Int>): Result<List<AppointmentRecordItem.Record>> {
        val operator = this.viewModel.activeLoadingOperator.jobOperator()
        // The operator is stopped in the finally block, so a fetch that throws or is cancelled
        // still ends the loading state.
        operator.start()
        try {
            val records = this.viewModel.getScheduleRecords.invoke(range, this.fixPeriod)
            // Only a successful result is mapped; a failure is passed on as it is
            @Suppress("UNCHECKED_CAST")
            val mapped = if (records.isSuccess) {
                // isEmployee is inverted before being passed to toRecordItem, so an employee view
                // passes false and a non-employee view passes true.
                FResult.Success((records as FResult.Success<ScheduleRecords>).data.items.map { scheduleRecordListItem ->
                    scheduleRecordListItem.toRecordItem(!this.isEmployee)
                })
            } else {
                // The unchecked cast only changes the static type; the failure value itself passes
                // through unchanged.
                records as FResult<List<AppointmentRecordItem.Record>>
            }
            return mapped.toResult()
        } finally {
            operator.stop()
        }
    }
}
