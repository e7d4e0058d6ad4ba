/*
 * Produces the site address for the active profile, falling back to a built-in default, and
 * reports any thrown error as an FResult failure instead of throwing.
 */
package ru.elmenia.domain.profile.usecase

import android.content.Context
import ru.elmenia.common.functional.FResult
import ru.elmenia.data.repository.SchedControllerAppRepository
import ru.elmenia.medcabinet.R
import ru.elmenia.medframework.ProfileInfo
import ru.elmenia.utils.takeIfNotBlank

class GetSiteAddressUseCase(
    private val context: Context,
    private val appRepository: SchedControllerAppRepository,
) {
    operator fun invoke(): FResult<String> {
        return try {
            FResult.Success(
                resolve(context, appRepository.controller.activeProfile)
                    ?: DEFAULT_ADDRESS
            )
        } catch (e: Throwable) {
            FResult.Failure(FResult.FailureValue.FailureException(e))
        }
    }

    companion object {
        /**
         * Prefers the profile's site address, then the config_site_address resource, passing each
         * through takeIfNotBlank, and returns null when neither yields a value.
         */
        fun resolve(context: Context, profileInfo: ProfileInfo?): String? {
            return profileInfo?.siteAddress?.takeIfNotBlank()
                ?: context.getString(R.string.config_site_address).takeIfNotBlank()
        }
    }
}

private const val DEFAULT_ADDRESS = "demo.medsite.example"
