/*
 * Derives a shared flag for whether online mode 1 is available, following the current scheduler
 * controller's OAuth stream.
 */
package ru.elmenia.domain.auth.usecase

import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.shareIn
import kotlinx.coroutines.flow.transformLatest

import ru.elmenia.data.repository.SchedControllerAppRepository

class IsAvailableOnlineRecordModeUseCase(schedControllerAppRepository: SchedControllerAppRepository) {
    /**
     * transformLatest drops the previous controller's oAuthSource whenever a new controller
     * arrives. A null OAuth value, a missing authInfo or a null result from findOnlineMode(1) all
     * give false.
     */
    private val source: SharedFlow<Boolean> = schedControllerAppRepository.controllerSource
        .transformLatest { controller -> emitAll(controller.oAuthSource) }
        .map { it?.authInfo?.findOnlineMode(1) != null }
        .distinctUntilChanged()
        .shareIn(GlobalScope, SharingStarted.WhileSubscribed(5_000), 1)

    operator fun invoke(): Flow<Boolean> {
        return source
    }
}
