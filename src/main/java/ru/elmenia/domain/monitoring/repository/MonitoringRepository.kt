package ru.elmenia.domain.monitoring.repository

import ru.elmenia.common.functional.FResult
import ru.elmenia.domain.common.entity.PeriodRange
import ru.elmenia.domain.monitoring.entity.MeasurementInfo
import ru.elmenia.domain.monitoring.entity.MonitoringProgramInfo

/**
 * Репозиторий мониторинга
 */
interface MonitoringRepository {
    /**
     * Запрос программ мониторинга
     */
    suspend fun getPrograms(): FResult<List<MonitoringProgramInfo>>

    /**
     * Запрос измерений
     */
    suspend fun getMeasurements(programId: Long, period: PeriodRange): FResult<List<MeasurementInfo>>

    /**
     * Сохранение результата измерения
     */
    suspend fun saveMeasurement(measurement: MeasurementInfo, filial: Long?): FResult<Unit>
}
