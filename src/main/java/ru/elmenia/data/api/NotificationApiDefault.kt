/*
 * Unsubscribes a token by posting it as JSON through the injected HttpClient and can send the
 * request to a different host. Anything thrown while sending or reading the response is caught and
 * returned as FResult.Failure, so unsubscribe does not throw.
 */
package ru.elmenia.data.api

import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.request.host
import io.ktor.client.request.post
import io.ktor.client.request.setBody
import io.ktor.http.ContentType
import io.ktor.http.contentType
import kotlinx.serialization.Serializable
import ru.elmenia.common.functional.FResult
import ru.elmenia.utils.takeIfNotBlank

internal class NotificationApiDefault(
    private val httpClient: HttpClient
) : NotificationApi {

    override suspend fun unsubscribe(token: String, host: String?): FResult<Unit> {
        return try {
            httpClient.post("/api/notification/remove") {
                contentType(ContentType.Application.Json)
                setBody(RemoveNotificationRequest(token = token))
                // The host is replaced only when takeIfNotBlank returns a value, so null keeps the
                // client's configured host.
                host
                    ?.takeIfNotBlank()
                    ?.let { this.host = it }
            }.body<Unit>()
            FResult.Success(Unit)
        } catch (e: Throwable) {
            FResult.Failure(FResult.FailureValue.FailureException(e))
        }
    }


    /**
     * Serialized as the JSON request body with a single token field.
     */
    @Serializable
    private data class RemoveNotificationRequest(val token: String)
}
