/*
 * Lets a screen attach or detach the handler that renews an active profile's token.
 */
package ru.elmenia.medcabinet.share

interface RefreshTokenHandlerHolder {
    fun setRefreshTokenHandler(handler: RefreshTokenHandler)
    fun removeRefreshTokenHandler()

    interface RefreshTokenHandler {
        fun refreshToken(profileItem: ProfileStorage.ProfileItem)
    }
}
