/*
 * Declares the contract for checking whether app permissions are granted and for requesting them,
 * with a result for each permission.
 */
package ru.elmenia.data.permission

import ru.elmenia.domain.app.entity.AppPermissionResult
import ru.elmenia.domain.app.entity.AppPermissions

interface AppPermissionsResolver {

    fun checkPermission(permission: AppPermissions): Boolean

    fun checkPermissions(permissions: List<AppPermissions>): Map<AppPermissions, Boolean>

    suspend fun requestPermissions(permissions: List<AppPermissions>): Map<AppPermissions, AppPermissionResult>

}
