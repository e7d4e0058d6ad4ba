/*
 * Suspending contract that loads server settings, footer settings and a string-to-string content
 * map, each wrapped in an FResult.
 */
package ru.elmenia.data.api

import ru.elmenia.common.functional.FResult
import ru.elmenia.domain.server.entity.FooterSettings
import ru.elmenia.domain.server.entity.ServerSettings

interface ResourcesApi {
    suspend fun getServerSettings(): FResult<ServerSettings>

    suspend fun getFooterSettings(): FResult<FooterSettings>

    suspend fun getAllContent(): FResult<Map<String, String>>
}
