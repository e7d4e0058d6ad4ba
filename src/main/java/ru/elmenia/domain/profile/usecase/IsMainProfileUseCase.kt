/*
 * Emits whether the signed-in client is the main profile by following the latest controller's auth
 * stream and checking each auth value against the stored profile list.
 */
package ru.elmenia.domain.profile.usecase

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.transformLatest
import ru.elmenia.data.repository.SchedControllerAppRepository
import ru.elmenia.domain.profile.repository.ProfileRepository

class IsMainProfileUseCase(
    val profileRepository: ProfileRepository,
    private val schedControllerAppRepository: SchedControllerAppRepository,
) {
    operator fun invoke(): Flow<Boolean> {
        // transformLatest drops the previous controller's auth stream when a new controller
        // arrives, so only the current one feeds the result.
        return schedControllerAppRepository.controllerSource.transformLatest { controller ->
            emitAll(controller.clientAuthSource)
        }.map { request ->
            val pCode = request?.clientMainInfo?.pCode
            // Main profile unless some profile lists this client as a represented person under another name
            pCode?.let {
                // The result is false when pCode is null or the list lookup fails, and true for an
                // empty list.
                profileRepository.getProfilesList().getOrNull()?.none { profileItem ->
                    profileItem.clientRepresentList.any { represent ->
                        represent.pCode == pCode && represent.pName != profileItem.fullName
                    }
                }
            } ?: false
        }.distinctUntilChanged()
    }
}
