/*
 * Keeps the current scheduling controller in a StateFlow so callers can read it, replace it with
 * their own, or reset it to a fresh default. Each default controller passes every SchedController
 * member it does not override to a wrapped SchedControllerDefault. The four profile and auth
 * setters write to both the wrapped controller and a matching StateFlow, and the getters read that
 * flow back.
 */
package ru.elmenia.data.repository

import javax.inject.Singleton

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

import ru.elmenia.data.repository.schedcontroller.AppSchedController
import ru.elmenia.medframework.NoConnection
import ru.elmenia.medframework.ProfileInfo
import ru.elmenia.medframework.RefreshToken
import ru.elmenia.medframework.SchedController
import ru.elmenia.medframework.impl.SchedControllerDefault
import ru.elmenia.protocol.ClientInfoRequest
import ru.elmenia.protocol.OAuthRequest
import ru.elmenia.protocol.UserInfoRequest

/**
 * Both constructor values are passed unchanged to every default controller built here, so a reset
 * keeps the same NoConnection and RefreshToken.
 */
@Singleton
internal class SchedControllerAppRepositoryImpl(private val noConnection: NoConnection?, private val refreshToken: RefreshToken?) : SchedControllerAppRepository {

    // Forwards to the wrapped controller and mirrors profile/auth state into observable flows.
    private class AppSchedControllerDefault(
        private val noConnection: NoConnection?,
        private val refreshToken: RefreshToken?,
        private val controller: SchedController = SchedControllerDefault()
    ) : AppSchedController, SchedController by controller {

        /**
         * All four flows start at null, so a new controller reports no profile and no auth until a
         * setter runs.
         */
        private val _activeProfileSource = MutableStateFlow<ProfileInfo?>(null)
        private val _oAuthSource = MutableStateFlow<OAuthRequest?>(null)
        private val _clientAuthSource = MutableStateFlow<ClientInfoRequest?>(null)
        private val _userAuthSource = MutableStateFlow<UserInfoRequest?>(null)
        override val activeProfileSource: StateFlow<ProfileInfo?> = _activeProfileSource.asStateFlow()
        override val oAuthSource: StateFlow<OAuthRequest?> = _oAuthSource.asStateFlow()
        override val clientAuthSource: StateFlow<ClientInfoRequest?> = _clientAuthSource.asStateFlow()
        override val userAuthSource: StateFlow<UserInfoRequest?> = _userAuthSource.asStateFlow()

        /**
         * Getters read the flow, not the wrapped controller, so they return what was last passed
         * through these setters.
         */
        override fun getActiveProfile(): ProfileInfo? = _activeProfileSource.value

        override fun setActiveProfile(value: ProfileInfo?) {
            // The wrapped controller is updated before the flow emits, so a collector reacting to
            // the new value finds the controller already changed.
            controller.activeProfile = value
            _activeProfileSource.value = value
        }

        override fun getOAuth(): OAuthRequest? = _oAuthSource.value

        override fun setOAuth(value: OAuthRequest?) {
            controller.oAuth = value
            _oAuthSource.value = value
        }

        override fun getClientAuth(): ClientInfoRequest? = _clientAuthSource.value

        override fun setClientAuth(value: ClientInfoRequest?) {
            controller.clientAuth = value
            _clientAuthSource.value = value
        }

        override fun getUserAuth(): UserInfoRequest? = _userAuthSource.value

        override fun setUserAuth(value: UserInfoRequest?) {
            controller.userAuth = value
            _userAuthSource.value = value
        }

        override fun getNoConnectionImpl(): NoConnection? = noConnection

        override fun getRefreshTokenImpl(): RefreshToken? = refreshToken
    }

    /**
     * Starts with a fresh controller, so getController never returns null.
     */
    private val _controllerSource = MutableStateFlow(newController())
    override val controllerSource: StateFlow<AppSchedController> = _controllerSource.asStateFlow()
    override fun getController(): AppSchedController = _controllerSource.value

    override fun setController(controller: AppSchedController) {
        // A StateFlow does not emit again when the new controller equals the current one.
        _controllerSource.value = controller
    }

    override fun clearController() {
        // The old instance keeps its state but is no longer published; the new one starts with
        // empty flows and a new wrapped controller.
        _controllerSource.value = newController()
    }

    private fun newController(): AppSchedController {
        return AppSchedControllerDefault(noConnection, refreshToken)
    }
}
