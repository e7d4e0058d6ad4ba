/*
 * Sends a modification request for a client's phone, email or password through the request
 * executor, and reports the outcome as an FResult. After the server accepts a change, the client
 * code is emitted on a shared flow so that observers of clientInfoUpdated can reload that client's
 * data.
 */
package ru.elmenia.data.repository.client

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow

import ru.elmenia.common.functional.FResult
import ru.elmenia.common.functional.map
import ru.elmenia.common.functional.onSuccess
import ru.elmenia.data.api.internal.RequestExecutor
import ru.elmenia.data.api.internal.executeRequest
import ru.elmenia.data.repository.SchedControllerAppRepository
import ru.elmenia.domain.client.repository.ClientRepository
import ru.elmenia.protocol.ClientModifyRequest
import ru.elmenia.utils.ActionFlow
import ru.elmenia.utils.takeIfNotBlank

class ClientRepositoryDefault(
    private val requestExecutor: RequestExecutor,
    private val schedControllerAppRepository: SchedControllerAppRepository
) : ClientRepository {

    /**
     * Receives the client code after each successful modification; observers read it only through
     * the read-only clientInfoUpdated view.
     */
    private val actionClientInfoUpdated: MutableSharedFlow<String?> = ActionFlow<String?>()
    override val clientInfoUpdated: Flow<String?> = actionClientInfoUpdated.asSharedFlow()

    override suspend fun updateClientInfo(
        clientCode: String,
        clientLogin: String,
        phone: String?,
        email: String?,
        password: String?
    ): FResult<Boolean> {
        // If all three values are null or blank, no request is sent and the result is
        // Success(false), so false means there was nothing to change.
        if (phone.isNullOrBlank() && email.isNullOrBlank() && password.isNullOrBlank()) {
            return FResult.Success(false)
        }
        // Blank values are treated like null and left unset, so a phone of "  " alongside a real
        // email sends only modifyMail.
        return requestExecutor.executeRequest(
            ::ClientModifyRequest,
            fillRequest = {
                pCode = clientCode
                login = clientLogin
                phone?.takeIfNotBlank()?.let { modifyPhone = it }
                email?.takeIfNotBlank()?.let { modifyMail = it }
                password?.takeIfNotBlank()?.let { modifyPassword = it }
            }
        ).onSuccess {
            // The emit runs only on success and before map turns the response into true.
            actionClientInfoUpdated.tryEmit(clientCode)
        }.map {
            true
        }
    }
}
