/*
 * Fetches schedule data through the shared request executor, filling each request from the
 * caller's arguments and the active profile. getScheduleRecords unpacks the finished request into
 * ScheduleRecords, while getScheduleList returns the request itself.
 */
package ru.elmenia.data.repository.schedule

import android.util.Range
import java.util.Date
import kotlin.ranges.IntRange
import ru.elmenia.common.functional.FResult
import ru.elmenia.data.api.internal.RequestExecutor
import ru.elmenia.data.api.internal.executeRequest
import ru.elmenia.data.repository.SchedControllerAppRepository
import ru.elmenia.domain.common.entity.PeriodRange
import ru.elmenia.domain.schedule.entity.ScheduleRecords
import ru.elmenia.domain.schedule.repository.ScheduleRepository
import ru.elmenia.protocol.ScheduleListRequest
import ru.elmenia.protocol.ScheduleRecListRequest

internal class ScheduleRepositoryDefault(
    private val requestExecutor: RequestExecutor,
    private val schedControllerAppRepository: SchedControllerAppRepository
) : ScheduleRepository {

    override suspend fun getScheduleRecords(
        rows: IntRange,
        period: Range<Date>
    ): FResult<ScheduleRecords> {
        // The request is built through the constructor reference and configured in the lambda with
        // the profile. For example, rows 0..49 gives firstRow 0 and lastRow 49, since
        // IntRange.last is inclusive.
        val result = requestExecutor.executeRequest(::ScheduleRecListRequest) { profile ->
            firstRow = rows.first
            lastRow = rows.last
            bDate = period.lower
            fDate = period.upper
            pCode = profile.pCode
            extpCode = profile.extPCode
        }
        // A failed result holds no request, so only its type parameter is recast.
        if (!result.isSuccess) {
            @Suppress("UNCHECKED_CAST")
            return result as FResult<ScheduleRecords>
        }
        val request = (result as FResult.Success<ScheduleRecListRequest>).data
        return try {
            // If recordsData is missing, the !! throws, and the catch below turns that into a
            // Failure.
            val recordsData = request.recordsData!!
            // The returned range comes from the row bounds the response reports, not from the
            // requested rows.
            FResult.Success(
                ScheduleRecords(
                    IntRange(
                        start = recordsData.firstRow,
                        endInclusive = recordsData.lastRow
                    ),
                    request.scheduleRecList
                )
            )
        } catch (e: Throwable) {
            FResult.Failure(FResult.FailureValue.FailureException(e))
        }
    }

    override suspend fun getScheduleList(period: PeriodRange): FResult<ScheduleListRequest> {
        return requestExecutor.executeRequest(::ScheduleListRequest) { profile ->
            bDate = period.begin
            fDate = period.end
            // Unlike getScheduleRecords, a null extPCode is replaced with an empty string here,
            // and no pCode is sent.
            extpCode = profile.extPCode ?: ""
        }
    }
}
