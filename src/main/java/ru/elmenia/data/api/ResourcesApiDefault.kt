/*
 * Fetches server resources over HTTP: a content map, footer settings and server settings. Each
 * method sends a GET, decodes a private wrapper whose data field holds the payload, and returns it
 * as FResult.Success. Any thrown error, network or decoding, becomes a FResult.Failure wrapping
 * the exception instead of propagating.
 */
package ru.elmenia.data.api

import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.request.get
import kotlinx.serialization.Serializable
import ru.elmenia.common.entity.emptyIfNull
import ru.elmenia.common.functional.FResult
import ru.elmenia.domain.server.entity.FooterSettings
import ru.elmenia.domain.server.entity.ServerSettings

internal class ResourcesApiDefault(
    private val httpClient: HttpClient,
) : ResourcesApi {

    override suspend fun getAllContent(): FResult<Map<String, String>> {
        return try {
            // The path has no host, so it is resolved against the base the injected client is
            // configured with.
            FResult.Success(httpClient.get("/api/resource/content-all").body<ContentResponse>().data)
        } catch (e: Throwable) {
            FResult.Failure(FResult.FailureValue.FailureException(e))
        }
    }

    override suspend fun getFooterSettings(): FResult<FooterSettings> {
        return try {
            // The wrapper's data is nullable, and emptyIfNull below turns that nullable result
            // into the declared non-null FResult.
            FResult.Success(httpClient.get("/api/resource/footer-settings").body<FooterSettingsResponse>().data)
        } catch (e: Throwable) {
            FResult.Failure(FResult.FailureValue.FailureException(e))
        }.emptyIfNull()
    }

    override suspend fun getServerSettings(): FResult<ServerSettings> {
        return try {
            FResult.Success(httpClient.get("/api/resource/settings").body<ServerSettingsResponse>().data)
        } catch (e: Throwable) {
            FResult.Failure(FResult.FailureValue.FailureException(e))
        }.emptyIfNull()
    }

    /**
     * Unlike the settings wrappers, data here is non-null, so a missing or null data field makes
     * decoding throw and getAllContent returns Failure.
     */
    @Serializable
    private data class ContentResponse(val data: Map<String, String>)

    @Serializable
    private data class FooterSettingsResponse(val data: FooterSettings?)

    @Serializable
    private data class ServerSettingsResponse(val data: ServerSettings?)
}
