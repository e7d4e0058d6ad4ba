/*
 * Passes schedule record lookups straight to the repository, adding no checks or changes of its
 * own.
 */
package ru.elmenia.domain.schedule.usecase

import android.util.Range
import ru.elmenia.common.functional.FResult
import ru.elmenia.domain.schedule.entity.ScheduleRecords
import ru.elmenia.domain.schedule.repository.ScheduleRepository
import java.util.Date
import kotlin.ranges.IntRange

class GetScheduleRecordsUseCase(
    private val scheduleRepository: ScheduleRepository
) {

    /**
     * The row range and period reach the repository exactly as given, even when they are empty.
     */
    suspend operator fun invoke(rows: IntRange, period: Range<Date>): FResult<ScheduleRecords> =
        scheduleRepository.getScheduleRecords(rows, period)
}
