/*
 * Builds an activity's token refresh component through its presentationComponents. The component
 * follows the activity lifecycle, registering with the RefreshTokenHandlerHolder on resume and
 * removing the registration on pause, and answers a refresh request by calling OAuthUtils.authUser
 * for the given profile.
 */
package ru.elmenia.core.presentation.common

import androidx.fragment.app.FragmentActivity

import kotlin.properties.ReadOnlyProperty

import ru.elmenia.common.OAuthUtils
import ru.elmenia.common.utils.extension.android.getSchedApp
import ru.elmenia.medcabinet.share.ProfileStorage
import ru.elmenia.medcabinet.share.RefreshTokenHandlerHolder

/**
 * The default provider reads the holder from the app object on each call, so onResume and onPause
 * fetch it anew.
 */
fun <T> T.refreshTokenHandlerComponent(
    tokenHandlerHolderProvider: () -> RefreshTokenHandlerHolder = { getSchedApp().refreshTokenHandlerHolder }
): ReadOnlyProperty<T, SupportRefreshToken.RefreshTokenHandlerComponent>
        where T : FragmentActivity, T : SupportRefreshToken<T>, T : PresentationComponentsOwner
= presentationComponents.component {
    // One object serves as the component, its lifecycle listener and the holder's handler.
    object : SupportRefreshToken.RefreshTokenHandlerComponent,
        PresentationComponentLifecycleCallback,
        RefreshTokenHandlerHolder.RefreshTokenHandler {

        // The handler is registered only while the activity is resumed
        override fun onResume() {
            tokenHandlerHolderProvider().setRefreshTokenHandler(this)
        }

        override fun onPause() {
            tokenHandlerHolderProvider().removeRefreshTokenHandler()
        }

        override fun refreshToken(profile: ProfileStorage.ProfileItem) {
            // Passes the owning activity, not this anonymous object, as the first argument.
            OAuthUtils.authUser(this@refreshTokenHandlerComponent, profile, false, false, false)
        }
    }
}
