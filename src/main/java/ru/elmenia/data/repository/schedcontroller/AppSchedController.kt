/*
 * Extends the scheduling controller with observable state: the latest client, OAuth and user info
 * requests, and the active profile. Each value is nullable. ProfileRepositoryDefault collects
 * activeProfileSource.
 */
package ru.elmenia.data.repository.schedcontroller

import kotlinx.coroutines.flow.StateFlow
import ru.elmenia.medframework.ProfileInfo
import ru.elmenia.medframework.SchedController
import ru.elmenia.protocol.ClientInfoRequest
import ru.elmenia.protocol.OAuthRequest
import ru.elmenia.protocol.UserInfoRequest

interface AppSchedController : SchedController {
    val clientAuthSource: StateFlow<ClientInfoRequest?>
    val oAuthSource: StateFlow<OAuthRequest?>
    val userAuthSource: StateFlow<UserInfoRequest?>
    val activeProfileSource: StateFlow<ProfileInfo?>
}
