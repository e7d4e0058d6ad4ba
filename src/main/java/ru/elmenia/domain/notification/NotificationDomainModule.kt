/*
 * Registers the notification use case with the Koin dependency container as part of the domain
 * module setup.
 */
package ru.elmenia.domain.notification

import org.koin.core.module.dsl.factoryOf
import ru.elmenia.domain.DomainModuleContext
import ru.elmenia.domain.notification.usecase.UnsubscribeAllNotificationsUseCase
import ru.elmenia.utils.include

fun DomainModuleContext.notificationDomainModule() {
    include {
        // factoryOf creates a fresh instance on each request and resolves its
        // NotificationRepository argument from Koin.
        factoryOf(::UnsubscribeAllNotificationsUseCase)
    }
}
