/*
 * Binds NotificationApi inside single to a NotificationApiDefault built with the HttpClient
 * qualified by BASE_HTTP_CLIENT, so callers share the same configured client.
 */
@file:JvmName("NotificationApiKt")

package ru.elmenia.data.api

import io.ktor.client.HttpClient
import ru.elmenia.data.DataModuleContext
import ru.elmenia.data.core.BASE_HTTP_CLIENT
import ru.elmenia.utils.include

private const val URL_REMOVE_NOTIFICATION = "/api/notification/remove"

internal fun DataModuleContext.notificationApiModule() = include {
    single<NotificationApi> {
        NotificationApiDefault(get<HttpClient>(BASE_HTTP_CLIENT))
    }
}
