/*
 * Unsubscribes this device from server notifications by getting the Firebase Cloud Messaging push
 * token and, only when that succeeds, passing it with the optional site address to the
 * notification API.
 */
package ru.elmenia.data.repository.notification

import com.google.firebase.messaging.FirebaseMessaging
import kotlinx.coroutines.tasks.await
import ru.elmenia.common.functional.FResult
import ru.elmenia.data.api.NotificationApi
import ru.elmenia.domain.notification.repository.NotificationRepository

class NotificationRepositoryDefault(
    private val notificationApi: NotificationApi
) : NotificationRepository {

    override suspend fun unsubscribeAll(siteAddress: String?): FResult<Unit> {
        val pushTokenResult = getPushToken()

        if (pushTokenResult.isSuccess) {
            return notificationApi.unsubscribe((pushTokenResult as FResult.Success).data, siteAddress)
        }
        // A failed result carries no data, so it can be passed on as is
        @Suppress("UNCHECKED_CAST")
        return pushTokenResult as FResult<Unit>
    }

    /**
     * Any Throwable raised while getting or awaiting the token is wrapped in a Failure rather than
     * rethrown.
     */
    private suspend fun getPushToken(): FResult<String> = try {
        FResult.Success(FirebaseMessaging.getInstance().token.await())
    } catch (e: Throwable) {
        FResult.Failure(FResult.FailureValue.FailureException(e))
    }
}
