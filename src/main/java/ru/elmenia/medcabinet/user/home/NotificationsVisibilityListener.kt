/*
 * Shows the notifications panel when the flag is true and removes it from layout otherwise.
 */
package ru.elmenia.medcabinet.user.home

import android.view.View

internal class NotificationsVisibilityListener(
    private val activity: HomeActivity
) : (Boolean) -> Unit {
    override fun invoke(visibility: Boolean) {
        activity.binding.flNotifications.visibility = if (visibility) View.VISIBLE else View.GONE
    }
}
