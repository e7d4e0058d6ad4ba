/*
 * Fetches update info with Ktor. The app id is substituted into a fixed path template, and the
 * response body is deserialized into AppUpdatesInfo. Any thrown error becomes a FailureException
 * instead of propagating.
 */
package ru.elmenia.data.api

import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.request.get

import ru.elmenia.common.functional.FResult
import ru.elmenia.domain.app.entity.AppUpdatesInfo

internal class AppInfoApiDefault(
    private val httpClient: HttpClient
) : AppInfoApi {

    override suspend fun getUpdateInfo(internalAppId: String): FResult<AppUpdatesInfo> {
        return try {
            // replace substitutes every occurrence of the placeholder. The os and version query
            // values stay fixed as written in the template.
            val url = URL_GET_UPDATE_INFO.replace(M_APP_ID, internalAppId)
            val resultInfo: AppUpdatesInfo = httpClient.get(url).body()
            FResult.Success(resultInfo)
        } catch (e: Throwable) {
            FResult.Failure(
                FResult.FailureValue.FailureException(e)
            )
        }
    }
}

private const val M_APP_ID = "{APP_ID}"

private const val URL_GET_UPDATE_INFO =
    "version/check?os=android&version=2.6.28&appid={APP_ID}"
