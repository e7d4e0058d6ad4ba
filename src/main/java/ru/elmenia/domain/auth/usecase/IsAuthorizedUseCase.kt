/*
 * Turns the active-profile stream into one shared authorized flag that all callers of invoke
 * receive. The flag is true only when a profile exists and its userLogin has non-whitespace text,
 * so a null profile gives false.
 */
package ru.elmenia.domain.auth.usecase

import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.shareIn

import ru.elmenia.domain.profile.repository.ProfileRepository

class IsAuthorizedUseCase(profileRepository: ProfileRepository) {
    /**
     * WhileSubscribed(5_000) keeps the upstream alive for five seconds after the last collector
     * leaves, and replay 1 hands new collectors the current flag at once.
     */
    private val source: SharedFlow<Boolean> = profileRepository.activeProfileSource
        .map { profile -> !profile?.userLogin.isNullOrBlank() }
        .distinctUntilChanged()
        .shareIn(GlobalScope, SharingStarted.WhileSubscribed(5_000), 1)

    operator fun invoke(): Flow<Boolean> {
        return source
    }
}
