/*
 * Exposes server-provided text resources and settings, caching each fetch. The text resources are
 * cached per user: whenever the active profile's non-blank login changes, a fresh lazy cache of
 * all content is created and published through a state flow. getValue observes that flow
 * reactively, while getValueLegacy reads only its current snapshot without suspending. Footer and
 * server settings use their own lazy caches, which do not depend on the profile.
 */
package ru.elmenia.data.repository.server

import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.mapLatest
import kotlinx.coroutines.flow.stateIn
import ru.elmenia.common.functional.FResult
import ru.elmenia.data.api.ResourcesApi
import ru.elmenia.domain.profile.repository.ProfileRepository
import ru.elmenia.domain.server.entity.FooterSettings
import ru.elmenia.domain.server.entity.ServerResourceKey
import ru.elmenia.domain.server.entity.ServerSettings
import ru.elmenia.domain.server.repository.ServerResourcesRepository
import ru.elmenia.utils.SuspendCachedValue
import ru.elmenia.utils.getOrInvalidateValue
import ru.elmenia.utils.suspendLazyCachedValue
import ru.elmenia.utils.takeIfNotBlank

class ServerResourcesRepositoryDefault(
    private val resourcesApi: ResourcesApi,
    profileRepository: ProfileRepository,
) : ServerResourcesRepository {

    // Cached reactive values
    private val cachedValueSource: StateFlow<SuspendCachedValue<FResult<Map<String, String>>>?> =
        profileRepository.activeProfileSource
            .map { it?.userLogin?.takeIfNotBlank() }
            .filterNotNull()
            .distinctUntilChanged()
            .mapLatest { suspendLazyCachedValue(resourcesApi::getAllContent) }
            .stateIn(GlobalScope, SharingStarted.Eagerly, null)

    override fun getValue(key: ServerResourceKey): Flow<String?> =
        cachedValueSource.flatMapLatest { value ->
            if (value == null) return@flatMapLatest flowOf(null)
            // The flag passed on is true only when a result is already cached and that result is a
            // failure.
            val peekValue = value.tryGetValue()
            value.valueFlow(peekValue != null && !peekValue.isSuccess)
                .map { it?.getOrNull()?.get(key.code)?.takeIfNotBlank() }
        }

    override fun getValueLegacy(key: String): String? {
        // Returns null before any login arrives or while tryGetValue yields nothing; unlike
        // getValue, blank strings are returned as they are.
        val peekValue = cachedValueSource.value?.tryGetValue() ?: return null
        return peekValue.getOrNull()?.get(key)
    }

    // Cached non-reactive values
    private val footerSettingsCache = suspendLazyCachedValue {
        resourcesApi.getFooterSettings()
    }

    private val serverSettingsCache = suspendLazyCachedValue {
        resourcesApi.getServerSettings()
    }

    /**
     * Both caches are filled on first call and shared by all later callers.
     */
    override suspend fun getFooterSettings() = footerSettingsCache.getOrInvalidateValue()
    override suspend fun getServerSettings() = serverSettingsCache.getOrInvalidateValue()
}
