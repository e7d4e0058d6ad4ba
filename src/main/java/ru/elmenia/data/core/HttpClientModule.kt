package ru.elmenia.data.core

import android.content.Context
import io.ktor.client.HttpClient
import io.ktor.client.engine.okhttp.OkHttp
import io.ktor.client.plugins.HttpTimeout
import io.ktor.client.plugins.contentnegotiation.ContentNegotiation
import io.ktor.client.plugins.defaultRequest
import io.ktor.client.plugins.logging.LogLevel
import io.ktor.client.plugins.logging.Logging
import io.ktor.serialization.kotlinx.json.json
import kotlinx.serialization.json.Json
import org.koin.core.qualifier.named
import ru.elmenia.data.DataModuleContext
import ru.elmenia.domain.profile.usecase.GetSiteAddressUseCase
import ru.elmenia.utils.include

/**
 * Koin qualifier of the Ktor client that the JSON APIs of the clinic site use.
 */
val BASE_HTTP_CLIENT = named("BASE_HTTP_CLIENT")

/**
 * Registers the client under [BASE_HTTP_CLIENT]. Its base URL is "https://" + the site address of
 * the active profile, read again for each request, so relative paths reach the current site.
 */
internal fun DataModuleContext.httpClientModule(application: Context) {
    include {
        single(BASE_HTTP_CLIENT) {
            val getSiteAddress = GetSiteAddressUseCase(application, get())
            HttpClient(OkHttp) {
                expectSuccess = true
                install(HttpTimeout) {
                    connectTimeoutMillis = CONNECT_TIMEOUT_MS
                    requestTimeoutMillis = READ_TIMEOUT_MS
                }
                install(ContentNegotiation) {
                    json(Json {
                        ignoreUnknownKeys = true
                        explicitNulls = false
                    })
                }
                install(Logging) {
                    logger = HttpLogger()
                    level = LogLevel.INFO
                }
                defaultRequest {
                    getSiteAddress().getOrNull()?.let { url("https://$it/") }
                }
            }
        }
    }
}

private const val CONNECT_TIMEOUT_MS = 10_000L
private const val READ_TIMEOUT_MS = 20_000L
