/*
 * Declares the contract for running a network request that is built from a shared request context
 * and reports its outcome as an FResult.
 */
package ru.elmenia.data.api.internal

import ru.elmenia.common.functional.FResult
import ru.elmenia.protocol.CustomNetworkRequest

interface RequestExecutor {

    suspend fun <T: CustomNetworkRequest> executeRequestEx(
        request: (RequestContext) -> T,
        domainPath: (RequestContext) -> String,
        doRequest: suspend (RequestContext, String, T) -> FResult<Unit>
    ): FResult<T>

}
