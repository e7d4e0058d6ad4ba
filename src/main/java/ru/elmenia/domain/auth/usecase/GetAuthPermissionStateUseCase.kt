/*
 * Exposes permission state in two ways: invoke passes the repository flow straight through, while
 * forClient gates that flow on the employee-profile flow.
 */
package ru.elmenia.domain.auth.usecase

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.transformLatest

import ru.elmenia.domain.auth.entity.AuthPermissions
import ru.elmenia.domain.auth.repository.AuthPermissionsRepository
import ru.elmenia.domain.profile.usecase.IsEmployeeProfileUseCase

/**
 * Проверяет доступность экшенов с учетом профиля и системных разрешений.
 *
 * Если [IsEmployeeProfileUseCase.invoke] is true, то для клиента возвращаем false.
 *
 * Иначе разрешения получим у [AuthPermissionsRepository].
 */
class GetAuthPermissionStateUseCase(
    private val isEmployeeProfile: IsEmployeeProfileUseCase,
    private val authPermissionsRepository: AuthPermissionsRepository
) {
    /**
     * Ignores the profile entirely, so callers that need the employee check must use forClient.
     */
    operator fun invoke(authPermissions: AuthPermissions): Flow<Boolean> {
        return authPermissionsRepository.getPermissionState(authPermissions)
    }

    fun forClient(authPermissions: AuthPermissions): Flow<Boolean> {
        // transformLatest cancels the running repository collection whenever the profile flag
        // changes, so no stale repository value leaks after a switch to employee.
        // distinctUntilChanged drops repeats: if the repository last emitted false and the profile
        // then flips to employee, the new false is not emitted again.
        return isEmployeeProfile.invoke()
            .transformLatest { isEmployeeProfile ->
                if (isEmployeeProfile) emitAll(flowOf(false))
                else emitAll(invoke(authPermissions))
            }
            .distinctUntilChanged()
    }
}
