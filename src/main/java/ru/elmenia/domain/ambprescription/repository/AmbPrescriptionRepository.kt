package ru.elmenia.domain.ambprescription.repository

import kotlin.ranges.IntRange
import ru.elmenia.common.functional.FResult
import ru.elmenia.domain.ambprescription.entity.AmbPrescriptionInfo
import ru.elmenia.domain.common.entity.PeriodRange

/**
 * The three list queries take the same period and rows and differ only in which prescriptions they
 * return: all of them, completed or cancelled ones, or ones that are neither. Status changes are
 * addressed by statRefId, and only setCanceled takes a comment. SetAmbPrescriptionStatusUseCase
 * wraps both status changes so that reminders are removed too.
 */
interface AmbPrescriptionRepository {

    /**
     * Получить список всех назначений
     * отсортированных по дате назначения
     *
     * @param period период выборки назначения
     * @param rows диапазон записей (offset, length)
     *
     * @return [FResult]:
     * - [FResult.Success] возвращается список назначений
     */
    suspend fun getAll(period: PeriodRange, rows: IntRange): FResult<List<AmbPrescriptionInfo>>

    /**
     * Получить список отменённых/завершённых назначений
     * отсортированных по дате назначения
     *
     * @param period период выборки назначения
     * @param rows диапазон записей (offset, length)
     *
     * @return [FResult]:
     * - [FResult.Success] возвращается список назначений
     */
    suspend fun getCompleted(period: PeriodRange, rows: IntRange): FResult<List<AmbPrescriptionInfo>>

    /**
     * Получить список не отменённых/завершённых назначений
     * отсортированных по дате назначения
     *
     * @param period период выборки назначения
     * @param rows диапазон записей (offset, length)
     *
     * @return [FResult]:
     * - [FResult.Success] возвращается список назначений
     */
    suspend fun getNotCompleted(period: PeriodRange, rows: IntRange): FResult<List<AmbPrescriptionInfo>>

    /**
     * Отметить назначение завершённым
     *
     * @param statRefId идентификатор назначения
     *
     * @return [FResult]:
     * - [FResult.Success] успешный результат запроса
     */
    suspend fun setCompleted(statRefId: Long): FResult<Unit>

    /**
     * Отметить назначение отменённым
     *
     * @param statRefId идентификатор назначения
     *
     * @return [FResult]:
     * - [FResult.Success] успешный результат запроса
     */
    suspend fun setCanceled(statRefId: Long, comment: String): FResult<Unit>
}
