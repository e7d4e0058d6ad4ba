/*
 * Declares access to server resources: string values by raw or typed key, plus suspending loads of
 * footer and server settings wrapped in FResult.
 */
package ru.elmenia.domain.server.repository

import kotlinx.coroutines.flow.Flow
import ru.elmenia.common.functional.FResult
import ru.elmenia.domain.server.entity.FooterSettings
import ru.elmenia.domain.server.entity.ServerResourceKey
import ru.elmenia.domain.server.entity.ServerSettings

interface ServerResourcesRepository {

    fun getValueLegacy(key: String): String?
    fun getValue(key: ServerResourceKey): Flow<String?>

    suspend fun getFooterSettings(): FResult<FooterSettings>
    suspend fun getServerSettings(): FResult<ServerSettings>
}
