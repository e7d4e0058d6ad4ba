package ru.elmenia.domain.ambprescription.repository

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharedFlow
import ru.elmenia.common.functional.FResult
import ru.elmenia.domain.ambprescription.entity.AmbPrescriptionRemindersSystemStatus
import ru.elmenia.domain.ambprescription.entity.AmpPrescriptionReminder
import ru.elmenia.domain.ambprescription.entity.AmpPrescriptionRemindersStatus

/**
 * Reminders are keyed by statRefId, the same prescription id AmbPrescriptionRepository uses.
 * removeReminderEvent is the one call that takes a single event id instead. getRemindersStatus is
 * per prescription. getStatus takes no id, so its SharedFlow reports permission state for every
 * subscriber at once. The KDoc lists only Success outcomes; any other outcome comes back inside
 * FResult rather than as a return value of its own.
 */
interface AmbPrescriptionRemindersRepository {

    /**
     * Добавить напоминания
     *
     * @param statRefId идентификатор назначения
     * @param title заголовок напоминания
     * @param reminders список дат/времен для напоминаний
     *
     * @return [FResult]:
     * - [FResult.Success] успешное добавление напоминаний
     */
    suspend fun addReminders(
        statRefId: Long,
        title: String,
        reminders: List<AmpPrescriptionReminder.In>
    ): FResult<Unit>

    /**
     * Удалить напоминания
     *
     * @param statRefId идентификатор назначения
     *
     * @return [FResult]:
     * - [FResult.Success] успешное удаление напоминаний
     */
    suspend fun removeReminders(statRefId: Long): FResult<Unit>

    /**
     * Есть ли запланированные напоминания
     *
     * @param statRefId идентификатор назначения
     * @return [FResult]:
     * - [FResult.Success] возвращается статус наличия напоминаний
     */
    suspend fun hasReminders(statRefId: Long): FResult<Boolean>

    /**
     * Получить список напоминаний для назначения
     *
     * @param statRefId идентификатор назначения
     *
     * @return [FResult]:
     * - [FResult.Success] возвращается список с напоминаниями
     */
    suspend fun getReminders(statRefId: Long): FResult<List<AmpPrescriptionReminder.Out>>

    /**
     * Получить текущее состояние напоминаний для назначения
     *
     * @param statRefId идентификатор назначения
     * @return [Flow], в котором возвращается статус напоминаний
     */
    fun getRemindersStatus(statRefId: Long): Flow<AmpPrescriptionRemindersStatus>

    /**
     * Удалить конкретное напоминание
     *
     * @param reminderEventId id напоминания
     */
    suspend fun removeReminderEvent(reminderEventId: Long): FResult<Unit>

    /**
     * Подписаться на системное состояние разрешений
     * для отслеживания событий изменения/запроса разрешений
     *
     * @return [Flow], в котором возвращается информация
     * о статусе разрешений
     */
    fun getStatus(): SharedFlow<AmbPrescriptionRemindersSystemStatus>
}
