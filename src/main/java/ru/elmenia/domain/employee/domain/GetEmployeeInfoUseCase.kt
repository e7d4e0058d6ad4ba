/*
 * Use case giving employee data from EmployeeRepository two ways: a Flow of the current employee's
 * main client info, and a suspending lookup by user code that keeps only clientMainInfo from the
 * fetched UserInfoRequest.
 */
package ru.elmenia.domain.employee.domain

import kotlinx.coroutines.flow.Flow
import ru.elmenia.common.functional.FResult
import ru.elmenia.domain.employee.repository.EmployeeRepository
import ru.elmenia.protocol.CustomAuthRequest
import ru.elmenia.protocol.UserInfoRequest

class GetEmployeeInfoUseCase(private val employeeRepository: EmployeeRepository) {

    /**
     * Returns the repository's Flow itself, so collectors see the same stream of values, including
     * null.
     */
    operator fun invoke(): Flow<CustomAuthRequest.ClientMainInfo?> {
        return employeeRepository.currentEmployeeInfo
    }

    // On success only the main client info is kept; failures are passed through unchanged.
    suspend operator fun invoke(userCode: String): FResult<CustomAuthRequest.ClientMainInfo> {
        val result: FResult<UserInfoRequest> = employeeRepository.getEmployeeInfo(userCode)
        if (result.isSuccess) {
            // The cast relies on isSuccess being true only for an FResult.Success.
            return FResult.Success((result as FResult.Success).data.clientMainInfo)
        }
        return result as FResult<CustomAuthRequest.ClientMainInfo>
    }

}
