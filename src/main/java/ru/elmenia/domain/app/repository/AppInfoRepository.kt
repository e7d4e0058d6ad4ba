/*
 * Declares suspend lookups of the API version and the app update mode, each returned as an
 * FResult.
 */
package ru.elmenia.domain.app.repository

import ru.elmenia.common.functional.FResult
import ru.elmenia.domain.app.entity.AppUpdatesInfo

interface AppInfoRepository {

    suspend fun getApiVersion(): FResult<Int>

    suspend fun getUpdatesInfo(): FResult<AppUpdatesInfo.Mode>

}
