/*
 * Exposes the signed-in employee's main info as a shared flow backed by the user auth stored on
 * the scheduling controller. Client-info update events for the current employee's code, plus an
 * initial emit of that code, each trigger a user-info request whose successful result is written
 * into the controller. Each pass then mirrors the controller's user auth source, so the flow and
 * the snapshot read the same state.
 */
package ru.elmenia.data.repository.employee

import kotlinx.coroutines.DelicateCoroutinesApi
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.shareIn
import kotlinx.coroutines.flow.transformLatest
import ru.elmenia.common.functional.FResult
import ru.elmenia.data.api.internal.RequestExecutor
import ru.elmenia.data.api.internal.executeRequest
import ru.elmenia.data.repository.SchedControllerAppRepository
import ru.elmenia.domain.client.repository.ClientRepository
import ru.elmenia.domain.employee.repository.EmployeeRepository
import ru.elmenia.protocol.CustomAuthRequest
import ru.elmenia.protocol.UserInfoRequest

@ExperimentalCoroutinesApi
class EmployeeRepositoryDefault(
    private val requestExecutor: RequestExecutor,
    clientRepository: ClientRepository,
    internal val schedControllerAppRepository: SchedControllerAppRepository
) : EmployeeRepository {

    /**
     * Runs in GlobalScope, stays active 5 seconds after the last subscriber leaves, replays one
     * value and drops that replay as soon as sharing stops.
     */
    @OptIn(DelicateCoroutinesApi::class)
    private val currentEmployeeInfoSource = clientRepository.clientInfoUpdated
        // Only react to updates of the currently signed-in employee
        .filter {
            // The snapshot is read when each event arrives, so events for other codes are dropped.
            val info = currentEmployeeInfoSnapshot
            info != null && info.pCode == it
        }
        .onStart { emit(currentEmployeeInfoSnapshot?.pCode) }
        .transformLatest { code ->
            if (code != null) {
                val result = getEmployeeInfo(code)
                // A failed request leaves the stored user auth unchanged, but mirroring below
                // still starts.
                if (result.isSuccess) {
                    schedControllerAppRepository.controller.userAuth =
                        (result as FResult.Success<UserInfoRequest>).data
                }
            }
            // transformLatest cancels the previous mirror whenever a new code arrives or the
            // controller is replaced.
            emitAll(schedControllerAppRepository.controllerSource.transformLatest { emitAll(it.userAuthSource) })
        }
        .map { it?.clientMainInfo }
        .shareIn(GlobalScope, SharingStarted.WhileSubscribed(5000, 0), 1)

    override val currentEmployeeInfo: SharedFlow<CustomAuthRequest.ClientMainInfo?> =
        currentEmployeeInfoSource

    override val currentEmployeeInfoSnapshot: CustomAuthRequest.ClientMainInfo?
        get() = schedControllerAppRepository.controller.userAuth?.clientMainInfo

    override suspend fun getEmployeeInfo(userCode: String): FResult<UserInfoRequest> {
        // Builds a UserInfoRequest with pCode set to the given code and runs it through the
        // executor.
        return requestExecutor.executeRequest(::UserInfoRequest) {
            pCode = userCode
        }
    }

}
