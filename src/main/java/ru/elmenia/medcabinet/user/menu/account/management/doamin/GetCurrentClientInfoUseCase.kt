/*
 * Streams the current client's main info, from the employee source for employee profiles and from
 * the patient source otherwise.
 */
package ru.elmenia.medcabinet.user.menu.account.management.doamin

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.transformLatest

import ru.elmenia.domain.employee.domain.GetEmployeeInfoUseCase
import ru.elmenia.domain.patient.usecase.GetPatientInfoUseCase
import ru.elmenia.domain.profile.usecase.IsEmployeeProfileUseCase
import ru.elmenia.protocol.CustomAuthRequest

class GetCurrentClientInfoUseCase(
    private val isEmployeeProfile: IsEmployeeProfileUseCase,
    private val getPatientInfo: GetPatientInfoUseCase,
    private val getUserInfo: GetEmployeeInfoUseCase,
) {

    /**
     * transformLatest cancels the previous inner collection whenever the flag changes, so true
     * then false stops employee info and starts patient info; null items are filtered out.
     */
    operator fun invoke(): Flow<CustomAuthRequest.ClientMainInfo> = isEmployeeProfile.invoke().transformLatest {
        if (it) emitAll(getUserInfo.invoke().filterNotNull())
        else emitAll(getPatientInfo.invoke().filterNotNull())
    }
}
