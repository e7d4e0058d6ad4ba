/*
 * Runs an OAuth request through executeRequestEx, building it from the request context's
 * controller and sending it to the active profile's site address unless another domainPath is
 * given. A thrown error becomes a failure, and a ServiceFailureException is mapped to
 * TokenExpired, which AuthTokenManager treats as the signal to refresh.
 */
package ru.elmenia.data.repository

import ru.elmenia.common.functional.FResult
import ru.elmenia.data.api.internal.RequestContext
import ru.elmenia.data.api.internal.RequestExecutor
import ru.elmenia.data.repository.schedcontroller.AppSchedController
import ru.elmenia.protocol.CustomNetworkRequest
import ru.elmenia.protocol.OAuthRequest

internal suspend fun <T : OAuthRequest> RequestExecutor.executeAuthRequest(
    requestConstructor: (AppSchedController) -> T,
    domainPath: (RequestContext) -> String = { it.controller.activeProfile.siteAddress }
): FResult<T> = this.executeRequestEx(
    request = { ctx ->
        val controller = ctx.controller
        requestConstructor(controller)
    },
    domainPath = domainPath,
    doRequest = { _, siteAddress, request ->
        val result: FResult<Unit> = try {
            request.executeRequest(siteAddress)
            FResult.Success(Unit)
        } catch (e: Throwable) {
            FResult.Failure(FResult.FailureValue.FailureException(e))
        }
        val failure = result.failureOrNull()
        if (failure != null) {
            // Every other failure, including other exception types, passes through unchanged.
            if (failure is FResult.FailureValue.FailureException &&
                failure.exception is CustomNetworkRequest.ServiceFailureException
            ) {
                FResult.Failure(TokenExpired)
            } else {
                FResult.Failure(failure)
            }
        } else {
            result
        }
    }
)
