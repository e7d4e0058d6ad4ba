/*
 * Maps the employee-profile flag to ProfileTypeInfo, Employee or Patient with the main-profile
 * flag, behind one shared flow per instance that every invoke returns.
 */
package ru.elmenia.medcabinet.user.menu.account.management.doamin

import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.shareIn
import kotlinx.coroutines.flow.transformLatest

import ru.elmenia.domain.profile.usecase.IsEmployeeProfileUseCase
import ru.elmenia.domain.profile.usecase.IsMainProfileUseCase
import ru.elmenia.medcabinet.user.menu.account.management.entity.ProfileTypeInfo

class GetProfileTypeInfoUseCase(
    isEmployeeProfile: IsEmployeeProfileUseCase,
    isMainProfile: IsMainProfileUseCase,
) {

    private val source: SharedFlow<ProfileTypeInfo> = isEmployeeProfile.invoke()
        .transformLatest<Boolean, ProfileTypeInfo> {
            if (it) emitAll(flowOf(ProfileTypeInfo.Employee))
            else emitAll(isMainProfile.invoke().map(ProfileTypeInfo::Patient))
        }
        .shareIn(GlobalScope, SharingStarted.WhileSubscribed(5000, 0), 1)

    operator fun invoke(): Flow<ProfileTypeInfo> = source
}
