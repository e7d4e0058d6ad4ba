/*
 * Declares a suspending lookup of update information for an app id, wrapped in FResult.
 */
package ru.elmenia.data.api

import ru.elmenia.common.functional.FResult
import ru.elmenia.domain.app.entity.AppUpdatesInfo

interface AppInfoApi {
    suspend fun getUpdateInfo(internalAppId: String): FResult<AppUpdatesInfo>
}
