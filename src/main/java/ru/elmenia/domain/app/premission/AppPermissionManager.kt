/*
 * Declares the contract for checking, observing and requesting app permissions, singly or in
 * batches keyed by AppPermissions: checks return at once, watches return flows, and requests
 * suspend.
 */
package ru.elmenia.domain.app.premission

import kotlinx.coroutines.flow.Flow
import ru.elmenia.domain.app.entity.AppPermissionResult
import ru.elmenia.domain.app.entity.AppPermissions

interface AppPermissionManager {
    fun checkPermission(permission: AppPermissions): Boolean
    fun checkPermissions(permissions: List<AppPermissions>): Map<AppPermissions, Boolean>
    fun watchPermissionStatus(permission: AppPermissions): Flow<Boolean>
    fun watchPermissionsStatus(permissions: List<AppPermissions>): Flow<Map<AppPermissions, Boolean>>

    /**
     * Both request methods are suspend functions, so callers must invoke them from a coroutine.
     */
    suspend fun requestPermission(permission: AppPermissions): AppPermissionResult
    suspend fun requestPermissions(permissions: List<AppPermissions>): Map<AppPermissions, AppPermissionResult>

}
