/*
 * Declares suspending schedule lookups, each wrapping its outcome in FResult.
 */
package ru.elmenia.domain.schedule.repository

import android.util.Range
import ru.elmenia.common.functional.FResult
import ru.elmenia.domain.common.entity.PeriodRange
import ru.elmenia.domain.schedule.entity.ScheduleRecords
import ru.elmenia.protocol.ScheduleListRequest
import java.util.Date
import kotlin.ranges.IntRange

interface ScheduleRepository {

    suspend fun getScheduleList(period: PeriodRange): FResult<ScheduleListRequest>

    /**
     * Rows select a slice of records by index range, and the period uses Android's Range of Date
     * rather than the PeriodRange taken by the list call.
     */
    suspend fun getScheduleRecords(rows: IntRange, period: Range<Date>): FResult<ScheduleRecords>
}
