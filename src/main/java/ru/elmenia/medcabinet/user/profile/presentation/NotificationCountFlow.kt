/*
 * Each collection calls getNotificationsCount once, emits the result, and passes it through
 * bindProgress.
 */
package ru.elmenia.medcabinet.user.profile.presentation

import kotlinx.coroutines.flow.asFlow

private fun ProfileMenuViewModel.notificationCountFlow() =
    ::getNotificationsCount.asFlow().bindProgress()
