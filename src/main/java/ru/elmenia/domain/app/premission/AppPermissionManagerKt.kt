/*
 * Adds vararg overloads of the batch methods of AppPermissionManager. Each one wraps its arguments
 * with asList and delegates to the list-based member, so a call such as checkPermissions(a, b)
 * needs no explicit list. JvmName fixes the name of the Java facade class.
 */
@file:JvmName("AppPermissionManagerKt")

package ru.elmenia.domain.app.premission

import kotlinx.coroutines.flow.Flow
import ru.elmenia.domain.app.entity.AppPermissionResult
import ru.elmenia.domain.app.entity.AppPermissions

fun AppPermissionManager.checkPermissions(
    vararg permission: AppPermissions
): Map<AppPermissions, Boolean> = checkPermissions(permission.asList())

fun AppPermissionManager.watchPermissionsStatus(
    vararg permission: AppPermissions
): Flow<Map<AppPermissions, Boolean>> = watchPermissionsStatus(permission.asList())

suspend fun AppPermissionManager.requestPermissions(
    vararg permission: AppPermissions
): Map<AppPermissions, AppPermissionResult> = requestPermissions(permission.asList())
