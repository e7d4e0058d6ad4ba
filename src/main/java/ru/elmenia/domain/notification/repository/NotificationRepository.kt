package ru.elmenia.domain.notification.repository

import ru.elmenia.common.functional.FResult

/**
 * Репозиторий уведомлений
 */
interface NotificationRepository {
    /**
     * Отписка ото всех уведомлений
     */
    suspend fun unsubscribeAll(siteAddress: String? = null): FResult<Unit>
}
