/*
 * Reduces per-permission outcomes to one flag; every check returns false for an empty map, so an
 * empty map never counts as granted.
 */
@file:JvmName("AppPermissionsKt")

package ru.elmenia.domain.app.entity

fun Map<AppPermissions, AppPermissionResult>.allPermissionsResultGranted() =
    isNotEmpty() && all { it.value.granted }

fun Map<AppPermissions, Boolean>.allPermissionsStatusGranted() =
    isNotEmpty() && all { it.value }

fun Map<AppPermissions, AppPermissionResult>.hasNeverAgain() =
    isNotEmpty() && any { it.value.neverAgain }
