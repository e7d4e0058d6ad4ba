/*
 * Tracks app permission state by asking the resolver and publishing every check or request result
 * to one shared stream. Watchers read that stream for updates after an initial resolver check. So
 * a change shows up in a watcher only after some call to a check or request method reports it.
 */
package ru.elmenia.data.permission

import androidx.lifecycle.ProcessLifecycleOwner
import androidx.lifecycle.flowWithLifecycle
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onStart
import ru.elmenia.domain.app.entity.AppPermissionResult
import ru.elmenia.domain.app.entity.AppPermissions
import ru.elmenia.domain.app.entity.allPermissionsStatusGranted
import ru.elmenia.domain.app.premission.AppPermissionManager
import ru.elmenia.utils.ActionFlow

internal class AppPermissionManagerDefault(
    private val permissionsResolver: AppPermissionsResolver
) : AppPermissionManager {

    /**
     * Each check and request pushes its results here as permission-to-granted maps; watcher flows
     * filter and merge them.
     */
    private val actionInvalidate: MutableSharedFlow<Map<AppPermissions, Boolean>> = ActionFlow(5)

    override fun checkPermission(permission: AppPermissions): Boolean {
        return permissionsResolver.checkPermission(permission)
            .also { actionInvalidate.tryEmit(mapOf(permission to it)) }
    }

    override fun checkPermissions(permissions: List<AppPermissions>): Map<AppPermissions, Boolean> {
        if (permissions.isEmpty()) return emptyMap()
        return permissionsResolver.checkPermissions(permissions)
            .also { actionInvalidate.tryEmit(it) }
    }

    /**
     * Reduces the one-entry map to one flag and drops repeated values, so collectors see only
     * changes.
     */
    override fun watchPermissionStatus(permission: AppPermissions): Flow<Boolean> {
        return watchPermissionsStatus(listOf(permission))
            .map {
                it.allPermissionsStatusGranted()
            }
            .distinctUntilChanged()
    }

    override fun watchPermissionsStatus(permissions: List<AppPermissions>): Flow<Map<AppPermissions, Boolean>> =
        if (permissions.isEmpty()) {
            flowOf(emptyMap())
        } else {
            // Starts with a full resolver check, runs collection only while the process lifecycle
            // allows it, and skips identical maps.
            actionInvalidate
                // only react to invalidations that touch one of the watched permissions
                .filter { permissions.any { item -> item in it } }
                .map {
                    // When watching A and B, an update {A=false} gives A=false from the update and
                    // B from a new resolver check.
                    permissions.associateWith { permission ->
                        it[permission] ?: permissionsResolver.checkPermission(permission)
                    }
                }
                .onStart { emit(permissionsResolver.checkPermissions(permissions)) }
                .flowWithLifecycle(ProcessLifecycleOwner.get().lifecycle)
                .distinctUntilChanged()
        }

    override suspend fun requestPermission(permission: AppPermissions): AppPermissionResult {
        // A permission with an empty platformPermission counts as granted and is never sent to the
        // resolver.
        if (permission.platformPermission.isEmpty()) return AppPermissionResult(granted = true)

        // If the result map has no entry for this permission, it falls back to a default
        // AppPermissionResult.
        return requestPermissions(listOf(permission))[permission] ?: AppPermissionResult()
    }

    override suspend fun requestPermissions(permissions: List<AppPermissions>): Map<AppPermissions, AppPermissionResult> =
        if (permissions.isEmpty()) {
            emptyMap()
        } else {
            // Results go out as granted flags so that watchers update after a request.
            permissionsResolver
                .requestPermissions(permissions)
                .also { map ->
                    actionInvalidate.tryEmit(map.mapValues { it.value.granted })
                }

        }
}
