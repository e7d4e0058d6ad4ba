/*
 * Picks the app update mode based on the active profile. A failed profile lookup is returned
 * unchanged, an employee profile always gets NO_UPDATE, and any other profile gets whatever the
 * repository reports.
 */
package ru.elmenia.domain.app.usecase

import ru.elmenia.common.functional.FResult
import ru.elmenia.domain.app.entity.AppUpdatesInfo
import ru.elmenia.domain.app.repository.AppInfoRepository
import ru.elmenia.domain.profile.repository.ProfileRepository

@Suppress("FoldInitializerAndIfToElvis")
class GetAppUpdatesInfoUseCase(
    private val appInfoRepository: AppInfoRepository,
    private val profileRepository: ProfileRepository,
) {
    suspend operator fun invoke(): FResult<AppUpdatesInfo.Mode> {
        val activeProfileInfo = profileRepository
            .getActiveProfileInfo()
        if (activeProfileInfo !is FResult.Success) {
            // A failure carries no data, so it is passed on as is
            @Suppress("UNCHECKED_CAST")
            return activeProfileInfo as FResult<AppUpdatesInfo.Mode>
        }
        // For employees the repository is never called, so no update lookup happens for them.
        return if (activeProfileInfo.data.isEmployee) {
            FResult.Success(AppUpdatesInfo.Mode.NO_UPDATE)
        } else {
            appInfoRepository
                .getUpdatesInfo()
        }
    }
}
