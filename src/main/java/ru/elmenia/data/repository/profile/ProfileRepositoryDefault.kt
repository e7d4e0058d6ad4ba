/*
 * Exposes the active profile as a StateFlow that follows whichever controller the controller
 * repository currently publishes, and reads the profile list from the application's profile
 * storage. Whenever a new controller is published, the profile flow switches to that controller's
 * profile flow and stops following the previous one. Both read paths hand their results back as
 * FResult values.
 */
package ru.elmenia.data.repository.profile

import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.transformLatest
import ru.elmenia.common.entity.emptyIfNull
import ru.elmenia.common.functional.FResult
import ru.elmenia.data.repository.SchedControllerAppRepository
import ru.elmenia.data.repository.schedcontroller.AppSchedController
import ru.elmenia.domain.profile.repository.ProfileRepository
import ru.elmenia.medcabinet.share.ProfileStorage
import ru.elmenia.medcabinet.share.SchedApplication
import ru.elmenia.medframework.ProfileInfo

internal class ProfileRepositoryDefault(
    private val schedApplication: SchedApplication,
    private val schedControllerAppRepository: SchedControllerAppRepository
) : ProfileRepository {

    /**
     * Collection starts as soon as this repository is built, not on first subscriber, and runs in
     * GlobalScope. The first value comes from the current controller's profile, so subscribers see
     * a profile before the upstream emits anything.
     */
    override val activeProfileSource: StateFlow<ProfileInfo?> =
        schedControllerAppRepository.controllerSource
            .transformLatest {
                // Each published controller is expected to implement AppSchedController, which is
                // the type that carries the profile flow.
                val controller = it as AppSchedController
                // This keeps forwarding profiles until the next controller arrives, at which point
                // transformLatest cancels this collection.
                emitAll(controller.activeProfileSource)
            }
            .stateIn(
                scope = GlobalScope,
                started = SharingStarted.Eagerly,
                initialValue = getActiveProfileInfo().getOrNull()
            )

    override fun getActiveProfileInfo(): FResult<ProfileInfo> {
        return FResult.Success(schedControllerAppRepository.controller.activeProfile).emptyIfNull()
    }

    override fun getProfilesList(): FResult<List<ProfileStorage.ProfileItem>> {
        return try {
            FResult.Success(
                schedApplication.profileStorage.run {
                    // Storage is reloaded on every call, before profileList is read, so the list
                    // reflects what was just loaded.
                    loadProfile(schedApplication)
                    profileList
                }
            )
        } catch (e: Throwable) {
            // Any Throwable from loading or reading is returned as a Failure rather than thrown to
            // the caller.
            FResult.Failure(FResult.FailureValue.FailureException(e))
        }
    }

}
