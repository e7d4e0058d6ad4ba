/*
 * Fetches this app's update info through the API, keyed by the app id string resource, and keeps
 * the result in one shared suspend cached value. Both getters read that same value and return one
 * field of a successful result, passing a failed one on unchanged.
 */
package ru.elmenia.data.repository.app

import android.content.Context

import ru.elmenia.common.functional.FResult
import ru.elmenia.data.api.AppInfoApi
import ru.elmenia.domain.app.entity.AppUpdatesInfo
import ru.elmenia.domain.app.repository.AppInfoRepository
import ru.elmenia.medcabinet.R
import ru.elmenia.utils.SuspendCachedValue
import ru.elmenia.utils.getOrInvalidateValue
import ru.elmenia.utils.suspendLazyCachedValue

class AppInfoRepositoryDefault(
    appContext: Context,
    private val appInfoApi: AppInfoApi
) : AppInfoRepository {

    /**
     * Lazy, so the string resource is read only when the first fetch runs, not when the repository
     * is built.
     */
    private val internalAppId by lazy { appContext.getString(R.string.app_id) }

    private val cachedValue: SuspendCachedValue<FResult<AppUpdatesInfo>> =
        suspendLazyCachedValue { appInfoApi.getUpdateInfo(internalAppId) }

    override suspend fun getUpdatesInfo(): FResult<AppUpdatesInfo.Mode> {
        val infoResult = cachedValue.getOrInvalidateValue()

        if (infoResult.isSuccess) {
            // A successful result is narrowed to just the update mode.
            return FResult.Success((infoResult as FResult.Success).data.mode)
        }
        // A failed result carries no data, so it is passed through as is
        @Suppress("UNCHECKED_CAST")
        return infoResult as FResult<AppUpdatesInfo.Mode>
    }

    /**
     * Same path as getUpdatesInfo over the same cached result, but picks out apiVersion instead.
     */
    override suspend fun getApiVersion(): FResult<Int> {
        val infoResult = cachedValue.getOrInvalidateValue()

        if (infoResult.isSuccess) {
            return FResult.Success((infoResult as FResult.Success).data.apiVersion)
        }
        @Suppress("UNCHECKED_CAST")
        return infoResult as FResult<Int>
    }
}
