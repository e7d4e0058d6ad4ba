/*
 * Binds the update-event channel and the two notification flows to their view handlers within the
 * given observer context.
 */
package ru.elmenia.medcabinet.user.home

import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.receiveAsFlow

import ru.elmenia.common.viewmodel.ObserverContext

internal class HomeObserverSetup(
        private val allowNotifications: StateFlow<Boolean>,
        private val notificationCount: StateFlow<String?>,
        private val activity: HomeActivity
) : (ObserverContext) -> Unit {
    override fun invoke(context: ObserverContext) {
        with(context) {
            // receiveAsFlow hands each channel event to a single collector.
            eventShowAppUpdateDialog.receiveAsFlow().observe(AppUpdateDialogShower(activity))
            allowNotifications.observe(NotificationsVisibilityListener(activity))
            notificationCount.observe(NotificationCountBinder(activity))
        }
    }
}
