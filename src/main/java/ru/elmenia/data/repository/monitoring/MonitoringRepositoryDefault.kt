/*
 * Reads monitoring programs and measurements and saves measurements, all through the request
 * executor. Both read methods go through one private list request that is filled with the
 * context's pCode, an optional program id and a period, and whose programs come back as DTOs.
 * Saving sends an update request whose action depends on the measurement's eventId; the result
 * value is dropped.
 */
package ru.elmenia.data.repository.monitoring

import ru.elmenia.common.entity.invalidIfNull
import ru.elmenia.common.functional.FResult
import ru.elmenia.common.functional.map
import ru.elmenia.data.api.internal.RequestExecutor
import ru.elmenia.data.api.internal.executeRequest
import ru.elmenia.data.repository.SchedControllerAppRepository
import ru.elmenia.data.repository.monitoring.entity.MonitoringProgramInfoDto
import ru.elmenia.data.repository.monitoring.request.MonitoringListRequest
import ru.elmenia.data.repository.monitoring.request.MonitoringUpdateRequest
import ru.elmenia.domain.common.entity.PeriodRange
import ru.elmenia.domain.monitoring.entity.MeasurementInfo
import ru.elmenia.domain.monitoring.entity.MonitoringProgramInfo
import ru.elmenia.domain.monitoring.repository.MonitoringRepository

class MonitoringRepositoryDefault(
    private val requestExecutor: RequestExecutor,
    private val schedControllerAppRepository: SchedControllerAppRepository
) : MonitoringRepository {

    /**
     * Uses the defaults: no program id and PeriodRange.EMPTY.
     */
    override suspend fun getPrograms(): FResult<List<MonitoringProgramInfo>> = getProgramsInternal()

    /**
     * Only the first returned program's measurements are used; an empty program list gives null,
     * which then goes through invalidIfNull.
     */
    override suspend fun getMeasurements(
        programId: Long,
        period: PeriodRange
    ): FResult<List<MeasurementInfo>> = getProgramsInternal(programId, period)
        .map { it.firstOrNull()?.measurements }
        .invalidIfNull()

    /**
     * An eventId of 0 sends ADD; any other value, such as 15, sends UPDATE.
     */
    override suspend fun saveMeasurement(measurement: MeasurementInfo, filial: Long?): FResult<Unit> = requestExecutor.executeRequest(
        requestConstructor = ::MonitoringUpdateRequest,
        fillRequest = { ctx ->
            // Only a positive filial id is sent with the request
            filial?.takeIf { it > 0 }?.let { reqFilial = it.toString() }
            action = if (measurement.eventId == 0L) MonitoringUpdateRequest.Action.ADD
            else MonitoringUpdateRequest.Action.UPDATE
            this.measurement = measurement
        }
    ).map { Unit }

    /**
     * Callers pass programId and period only when asking for measurements.
     */
    private suspend fun getProgramsInternal(
        programId: Long? = null,
        period: PeriodRange = PeriodRange.EMPTY
    ): FResult<List<MonitoringProgramInfoDto>> = requestExecutor.executeRequest(
        requestConstructor = ::MonitoringListRequest,
        fillRequest = { ctx ->
            this.pCode = ctx.pCode
            this.bpMonitId = programId
            this.period = period
        }
    ).let { result ->
        when (result) {
            is FResult.Success -> try {
                // A response of null gives an empty list, not a failure.
                FResult.Success(result.data.response?.programs.orEmpty())
            } catch (e: Throwable) {
                // Any exception thrown while reading the response comes back as a Failure instead
                // of being thrown.
                FResult.Failure(FResult.FailureValue.FailureException(e))
            }
            is FResult.Failure -> result
        }
    }
}
