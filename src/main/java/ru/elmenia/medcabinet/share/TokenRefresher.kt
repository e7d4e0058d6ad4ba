/*
 * Forwards the framework's RefreshToken callback to whichever handler a screen has attached. A
 * refresh requested while no handler is attached is remembered in pendingRefresh and runs as soon
 * as setRefreshTokenHandler is called. The refresh clears the active profile's access token and
 * then hands that profile to the handler.
 */
package ru.elmenia.medcabinet.share

import android.content.Context
import ru.elmenia.medframework.RefreshToken

class TokenRefresher(
    private val appContext: Context,
    private val profileStorageProvider: () -> ProfileStorage
) :
    RefreshTokenHandlerHolder, RefreshToken {
    private var currentHandler: RefreshTokenHandlerHolder.RefreshTokenHandler? = null

    override fun setRefreshTokenHandler(handler: RefreshTokenHandlerHolder.RefreshTokenHandler) {
        currentHandler = handler
        if (pendingRefresh) {
            pendingRefresh = false
            doRefreshToken(handler)
        }
    }

    override fun removeRefreshTokenHandler() {
        currentHandler = null
    }

    override fun refreshToken() {
        currentHandler.let {
            // Several requests made while detached collapse into one pending refresh.
            if (it == null) pendingRefresh = true
            else doRefreshToken(it)
        }
    }

    // Set when a refresh is requested before any handler is attached
    private var pendingRefresh = false
    private fun doRefreshToken(handler: RefreshTokenHandlerHolder.RefreshTokenHandler) {
        profileStorageProvider().profileList.let {
            if (it != null) {
                // Only the first profile that reports itself active is used; if the list is null
                // or no profile is active, nothing happens.
                val prof = it.firstOrNull { p -> p.isActiveProfile(appContext) }
                if (prof != null) {
                    // This changes the profile object from the storage list itself before the
                    // handler sees it.
                    prof.apply { userAccessToken = "" }
                    handler.refreshToken(prof)
                }
            }
        }
    }

}
