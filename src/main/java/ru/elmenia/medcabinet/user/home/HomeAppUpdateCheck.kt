/*
 * Waits briefly, then asks for update info once per activity and posts whether an available update
 * is required.
 */
package ru.elmenia.medcabinet.user.home

import kotlinx.coroutines.delay
import kotlin.time.DurationUnit
import kotlin.time.toDuration

import ru.elmenia.common.LockManager
import ru.elmenia.common.functional.FResult
import ru.elmenia.domain.app.entity.AppUpdatesInfo

internal suspend fun HomeActivity.checkAppUpdates(
        lockManager: LockManager
) {
    //Даём отрисоваться главному экрану
    delay(1.3.toDuration(DurationUnit.SECONDS))

    //Пропускаем проверку, если информация об обновлении уже получена или экран заблокирован
    if (updateInfoConsumed || lockManager.isShouldLockScreen)
        return

    val result = getAppUpdatesInfo()
    if (result.isSuccess) {
        val mode = (result as FResult.Success<AppUpdatesInfo.Mode>).data
        // Set before the NO_UPDATE check so any successful answer ends checking; a failure leaves
        // it false so a later call can try again.
        updateInfoConsumed = true

        if (mode == AppUpdatesInfo.Mode.NO_UPDATE)
            return

        // true only for REQUIRED_UPDATE.
        eventShowAppUpdateDialog.trySend(mode == AppUpdatesInfo.Mode.REQUIRED_UPDATE)
    }
}
