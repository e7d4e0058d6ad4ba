/*
 * Registers AppInfoApiDefault as the single AppInfoApi of the data module. It is built on the
 * HttpClient qualified by BASE_HTTP_CLIENT.
 */
@file:JvmName("AppInfoApiKt")

package ru.elmenia.data.api

import io.ktor.client.HttpClient

import ru.elmenia.data.DataModuleContext
import ru.elmenia.data.core.BASE_HTTP_CLIENT
import ru.elmenia.utils.include

internal fun DataModuleContext.appInfoApiModule() {
    include {
        single<AppInfoApi> {
            AppInfoApiDefault(get<HttpClient>(BASE_HTTP_CLIENT))
        }
    }
}
