package ru.elmenia.domain.employee.repository

import kotlinx.coroutines.flow.Flow
import ru.elmenia.common.functional.FResult
import ru.elmenia.protocol.CustomAuthRequest
import ru.elmenia.protocol.UserInfoRequest

interface EmployeeRepository {

    /**
     * Returns the full UserInfoRequest; GetEmployeeInfoUseCase keeps only its clientMainInfo.
     */
    suspend fun getEmployeeInfo(userCode: String): FResult<UserInfoRequest>
    val currentEmployeeInfo: Flow<CustomAuthRequest.ClientMainInfo?>
    /**
     * A non-suspending counterpart of the Flow above; null while no employee is signed in.
     */
    val currentEmployeeInfoSnapshot: CustomAuthRequest.ClientMainInfo?

}
