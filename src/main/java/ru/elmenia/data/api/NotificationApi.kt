/*
 * Declares a suspending unsubscribe call that reports its outcome as an FResult.
 */
package ru.elmenia.data.api

import kotlin.Unit
import ru.elmenia.common.functional.FResult

interface NotificationApi{

    suspend fun unsubscribe(token: String, host: String? = null): FResult<Unit>
}
