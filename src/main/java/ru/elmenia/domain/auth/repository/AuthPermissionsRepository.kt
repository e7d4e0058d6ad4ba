/*
 * Supplies a Boolean state flow for a given AuthPermissions value, which
 * GetAuthPermissionStateUseCase reads.
 */
package ru.elmenia.domain.auth.repository

import kotlinx.coroutines.flow.Flow

import ru.elmenia.domain.auth.entity.AuthPermissions

interface AuthPermissionsRepository {
    fun getPermissionState(authPermissions: AuthPermissions): Flow<Boolean>
}
