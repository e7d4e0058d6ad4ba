/*
 * Registers, inside the data module context, a ResourcesApiDefault as the ResourcesApi binding,
 * built on the HttpClient qualified by BASE_HTTP_CLIENT.
 */
@file:JvmName("ResourcesApiKt")

package ru.elmenia.data.api

import io.ktor.client.HttpClient

import ru.elmenia.data.DataModuleContext
import ru.elmenia.data.core.BASE_HTTP_CLIENT
import ru.elmenia.utils.include

private const val URL_GET_SERVER_SETTINGS = "/api/resource/settings"
private const val URL_GET_FOOTER_SETTINGS = "/api/resource/footer-settings"
private const val URL_GET_ALL_CONTENT = "/api/resource/content-all"

internal fun DataModuleContext.resourcesApiModule() {
    include {
        // single yields one instance that is reused for every lookup of ResourcesApi.
        single<ResourcesApi> {
            ResourcesApiDefault(httpClient = get<HttpClient>(BASE_HTTP_CLIENT))
        }
    }
}
