/*
 * Checks the active profile's stored OAuth tokens whenever the app process is started, and
 * refreshes them if the server reports them expired. The init block collects invalidateToken in
 * the process lifecycle scope. That flow asks for user info and refreshes only on TokenExpired. It
 * then writes the new token pair into the profile, saves profile storage and passes the response
 * to the controller's setOAuth.
 */
package ru.elmenia.data.repository

import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.ProcessLifecycleOwner
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.launchIn
import ru.elmenia.common.functional.FResult
import ru.elmenia.data.api.internal.RequestExecutor
import ru.elmenia.medcabinet.share.ProfileStorage
import ru.elmenia.medcabinet.share.SchedApplication
import ru.elmenia.protocol.IAuthRequests
import ru.elmenia.protocol.OAuthGetUserInfoRequest
import ru.elmenia.protocol.OAuthRequest
import ru.elmenia.utils.takeIfNotBlank

class AuthTokenManager(
    private val application: SchedApplication,
    private val requestExecutor: RequestExecutor,
    private val schedControllerAppRepository: SchedControllerAppRepository
) {

    init {
        val lifecycleOwner = ProcessLifecycleOwner.get()
        // flowWithLifecycle cancels collection when the process leaves the started state and
        // restarts the flow from the top on return, so the check repeats on each foregrounding.
        invalidateToken()
            .flowWithLifecycle(lifecycleOwner.lifecycle)
            .launchIn(lifecycleOwner.lifecycleScope)
    }

    private fun invalidateToken(): Flow<Unit> = flow {
        val controller = schedControllerAppRepository.controllerSource.value

        // A missing OAuth setup, a non-ProfileItem active profile, or a null or blank token ends
        // the flow with nothing done.
        if (controller.oAuthSource.value == null) return@flow
        val activeProfileItem = controller.activeProfileSource.value as? ProfileStorage.ProfileItem
            ?: return@flow
        val accessToken = activeProfileItem.userAccessToken?.takeIfNotBlank() ?: return@flow
        val refreshToken = activeProfileItem.userRefreshToken?.takeIfNotBlank() ?: return@flow

        val userInfoResult = getUserInfo(
            accessToken = accessToken,
            refreshToken = refreshToken
        )

        // Success, or any failure other than TokenExpired such as a network error, leaves the
        // stored tokens untouched.
        if (userInfoResult.isSuccess || userInfoResult.failureOrNull() !is TokenExpired) return@flow

        val oAuthModel = activeProfileItem.getOAuthModel(application)
        val tokenResult = refreshToken(refreshToken, oAuthModel)
        if (!tokenResult.isSuccess) return@flow

        val data = (tokenResult as FResult.Success<OAuthRequest>).data
        activeProfileItem.apply {
            userAccessToken = data.authInfo.accessToken
            userRefreshToken = data.authInfo.refreshToken
        }
        // A failed save is swallowed, so the controller still gets the new tokens even if they
        // were not persisted.
        runCatching {
            application.profileStorage.saveProfile(application)
        }
        controller.setOAuth(data)
    }

    private suspend fun getUserInfo(
        accessToken: String,
        refreshToken: String
    ): FResult<OAuthGetUserInfoRequest> = requestExecutor.executeAuthRequest({
        OAuthGetUserInfoRequest(
            accessToken,
            refreshToken,
            it
        )
    })

    private suspend fun refreshToken(
        refreshToken: String,
        authModel: IAuthRequests.BaseAuthModel
    ): FResult<OAuthRequest> = requestExecutor.executeAuthRequest({
        OAuthRequest(
            authModel,
            refreshToken,
            it
        )
    })
}
