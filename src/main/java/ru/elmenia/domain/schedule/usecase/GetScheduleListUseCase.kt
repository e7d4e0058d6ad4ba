/*
 * Fetches schedule list requests through the repository. invoke turns a successful response into
 * its list of items, while withRequest hands back the whole response.
 */
package ru.elmenia.domain.schedule.usecase

import ru.elmenia.common.functional.FResult
import ru.elmenia.domain.common.entity.PeriodRange
import ru.elmenia.domain.schedule.repository.ScheduleRepository
import ru.elmenia.protocol.ScheduleListRequest

class GetScheduleListUseCase(
    private val scheduleRepository: ScheduleRepository
) {

    suspend operator fun invoke(period: PeriodRange): FResult<List<ScheduleListRequest.ScheduleListItem>> {
        val result = scheduleRepository.getScheduleList(period)
        // A failed request is passed on unchanged
        if (!result.isSuccess) {
            // The cast only relabels the type parameter, and since generics are erased at runtime,
            // no check happens here.
            @Suppress("UNCHECKED_CAST")
            return result as FResult<List<ScheduleListRequest.ScheduleListItem>>
        }
        val data = (result as FResult.Success<ScheduleListRequest>).data
        // Any Throwable raised while reading scheduleList becomes a Failure instead of escaping
        // the coroutine.
        return try {
            FResult.Success(data.scheduleList)
        } catch (e: Throwable) {
            FResult.Failure(FResult.FailureValue.FailureException(e))
        }
    }

    suspend fun withRequest(period: PeriodRange): FResult<ScheduleListRequest> =
        scheduleRepository.getScheduleList(period)
}
