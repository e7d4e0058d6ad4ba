/*
 * Argument-style wrapper that delegates to the activity's own setupDefaultRequestsErrorMessage.
 */
package ru.elmenia.medcabinet.user.home

internal suspend fun setupDefaultRequestsErrorMessage(
        activity: HomeActivity
) {
    activity.setupDefaultRequestsErrorMessage()
}
