/*
 * Turns the active profile stream into an employee flag, treating a missing profile or a non-true
 * isEmployee as false.
 */
package ru.elmenia.domain.profile.usecase

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import ru.elmenia.domain.profile.repository.ProfileRepository

class IsEmployeeProfileUseCase(private val profileRepository: ProfileRepository) {

    operator fun invoke(): Flow<Boolean> {
        return profileRepository.activeProfileSource.map { it?.isEmployee == true }
    }
}
