/*
 * Turns the permission list of the current auth session into boolean flows that report whether
 * given permission rules hold. Each new controller replaces the previous one's oAuth source
 * through flatMapLatest. Each request is reduced to a set of permission strings, or null when it
 * has no auth info. That set is shared with a replay of one, so late subscribers get the latest
 * set at once.
 */
package ru.elmenia.data.repository.auth

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.shareIn

import ru.elmenia.data.repository.SchedControllerAppRepository
import ru.elmenia.data.repository.schedcontroller.AppSchedController
import ru.elmenia.domain.auth.entity.AuthPermissions
import ru.elmenia.domain.auth.repository.AuthPermissionsRepository

class AuthPermissionsRepositoryDefault(
    schedControllerAppRepository: SchedControllerAppRepository,
) : AuthPermissionsRepository {
    /**
     * The upstream stays active for 5 s after the last subscriber leaves; a replayExpiration of 0
     * clears the replayed set as soon as sharing stops.
     */
    private val permissionsSource: SharedFlow<Set<String>?> = schedControllerAppRepository
        .controllerSource
        .flatMapLatest { controller ->
            (controller as AppSchedController).oAuthSource
        }
        .map { request ->
            request?.authInfo?.permissionList?.toSet()
        }
        .shareIn(GlobalScope, SharingStarted.WhileSubscribed(5_000, 0), 1)

    /**
     * distinctUntilChanged drops repeats, so collectors see only changes between granted and not
     * granted.
     */
    override fun getPermissionState(authPermissions: AuthPermissions): Flow<Boolean> =
        permissionsSource
            .map { permissions -> authPermissions check permissions }
            .flowOn(Dispatchers.Default)
            .distinctUntilChanged()


    /**
     * A null set means no auth info, and each key then falls back to its defaultValue. CombinedAll
     * over an empty list is true and CombinedAny is false. For example, CombinedAll(key A, key B)
     * checked against {A} gives false.
     */
    private infix fun AuthPermissions.check(permissions: Set<String>?): Boolean =
        when (this) {
            is AuthPermissions.PermissionKey ->
                permissions?.contains(permission) ?: defaultValue
            is AuthPermissions.CombinedAll ->
                authPermissions.all { it check permissions }
            is AuthPermissions.CombinedAny ->
                authPermissions.any { it check permissions }
        }
}
