/*
 * Marks a fragment activity that exposes a token refresh component; the recursive bound limits T
 * to such activities.
 */
package ru.elmenia.core.presentation.common

import androidx.fragment.app.FragmentActivity

interface SupportRefreshToken<T> where T : FragmentActivity, T : SupportRefreshToken<T> {
    val refreshTokenHandler: RefreshTokenHandlerComponent

    interface RefreshTokenHandlerComponent : PresentationComponent
}
