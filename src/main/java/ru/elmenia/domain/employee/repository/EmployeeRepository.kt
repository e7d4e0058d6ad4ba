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
    fun getCurrentEmployeeInfo(): Flow<CustomAuthRequest.ClientMainInfo?>
    /**
     * A non-suspending, non-null counterpart of the Flow above.
     */
    fun getCurrentEmployeeInfo_2(): CustomAuthRequest.ClientMainInfo

}
