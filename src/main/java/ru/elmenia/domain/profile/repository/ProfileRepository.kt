/*
 * Declares the profile data contract: lookups of the active profile and the profile list, each
 * wrapped in FResult, plus an observable active profile that may be null.
 */
package ru.elmenia.domain.profile.repository

import kotlinx.coroutines.flow.StateFlow
import ru.elmenia.common.functional.FResult
import ru.elmenia.medcabinet.share.ProfileStorage
import ru.elmenia.medframework.ProfileInfo

interface ProfileRepository {

    fun getActiveProfileInfo(): FResult<ProfileInfo>

    fun getProfilesList(): FResult<List<ProfileStorage.ProfileItem>>

    val activeProfileSource: StateFlow<ProfileInfo?>
}
