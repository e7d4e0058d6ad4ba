package ru.elmenia.domain.notification.usecase

import ru.elmenia.common.functional.FResult
import ru.elmenia.domain.notification.repository.NotificationRepository

/**
 * Use Case для отписки ото всех уведомлений
 */
class UnsubscribeAllNotificationsUseCase(
    private val notificationRepository: NotificationRepository,
) {
    /**
     * Выполнить отписку ото всех уведомлений
     */
    suspend operator fun invoke(siteAddress: String? = null): FResult<Unit> {
        // siteAddress, null included, goes through unchanged; the repository's FResult, failure or
        // not, returns as is.
        return notificationRepository.unsubscribeAll(siteAddress)
    }
}
