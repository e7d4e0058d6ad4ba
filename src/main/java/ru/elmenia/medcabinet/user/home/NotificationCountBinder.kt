/*
 * Updates the notification badge text and shows the badge only when setNotBlankText returns true,
 * otherwise hides it.
 */
package ru.elmenia.medcabinet.user.home

import android.view.View

import ru.elmenia.utils.setNotBlankText

internal class NotificationCountBinder(
    private val activity: HomeActivity
) : (String?) -> Unit {
    override fun invoke(text: String?) {
        activity.binding.tvNotificationCount.visibility =
            if (activity.binding.tvNotificationCount.setNotBlankText(text)) View.VISIBLE
            else View.GONE
    }
}
