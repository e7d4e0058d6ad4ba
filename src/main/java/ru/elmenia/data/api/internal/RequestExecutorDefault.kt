/*
 * Runs one network request in stages. It fails fast when no network is available, snapshots the
 * current scheduler controller and runs an overridable pre-request hook. It then builds the
 * request and its domain path from a fresh RequestContext and calls doRequest on the request
 * dispatcher. Exceptions thrown in the later stages become failures, and network-level ones from
 * doRequest are mapped to IOFailure values. On success the built request object itself is
 * returned.
 */
package ru.elmenia.data.api.internal

import java.net.SocketTimeoutException
import java.net.UnknownHostException

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.withContext

import org.koin.core.qualifier.qualifier

import ru.elmenia.common.entity.IOFailure
import ru.elmenia.common.functional.FResult
import ru.elmenia.common.functional.flatten
import ru.elmenia.data.repository.SchedControllerAppRepository
import ru.elmenia.data.repository.schedcontroller.AppSchedController
import ru.elmenia.medframework.ImageController
import ru.elmenia.protocol.CustomNetworkRequest
import ru.elmenia.services.network.ConnectivityService

open class RequestExecutorDefault(
    schedControllerAppRepository: SchedControllerAppRepository,
    private val connectivityService: ConnectivityService,
    private val imageController: ImageController,
    private val filesDirProvider: FilesDirProvider,
    private val requestDispatcher: CoroutineDispatcher = Dispatchers.IO
) : RequestExecutor {

    /**
     * Collected eagerly in GlobalScope, so it follows the repository for the life of the process.
     * The initial value is read synchronously, so value is usable before the first emission.
     */
    private val requestControllerSource: StateFlow<RequestControllerDelegate> = schedControllerAppRepository
        .controllerSource
        .map { controller -> RequestControllerDelegate(controller) }
        .stateIn(
            scope = GlobalScope,
            started = SharingStarted.Eagerly,
            initialValue = RequestControllerDelegate(schedControllerAppRepository.controller)
        )

    final override suspend fun <T : CustomNetworkRequest> executeRequestEx(
        request: (RequestContext) -> T,
        domainPath: (RequestContext) -> String,
        doRequest: suspend (RequestContext, String, T) -> FResult<Unit>
    ) : FResult<T> {

        if (!connectivityService.isNetworkAvailable()) {
            return FResult.Failure(IOFailure.NoConnection)
        }

        // Read once so that the hook and the request context use the same controller even if the
        // source emits in the meantime.
        val controllerDelegate = requestControllerSource.value

        // Exceptions from the hook become FailureException, and flatten merges the nested result
        // into an FResult<Unit>.
        val beforeRequestResult = try {
            FResult.Success(beforeExecuteRequest(controllerDelegate))
        } catch (e: Throwable) {
            FResult.Failure(FResult.FailureValue.FailureException(e))
        }.flatten()
        // Only a failure reaches this cast, so no Unit value is returned as T.
        if (!beforeRequestResult.isSuccess) {
            @Suppress("UNCHECKED_CAST")
            return beforeRequestResult as FResult<T>
        }

        return executeRequestInternal(controllerDelegate, request, domainPath, doRequest)
    }

    /**
     * Extension point for subclasses, since executeRequestEx is final; the default lets every
     * request proceed.
     */
    protected open suspend fun beforeExecuteRequest(controller: AppSchedController): FResult<Unit> = FResult.Success(Unit)

    private suspend fun <T: CustomNetworkRequest> executeRequestInternal(
        requestController: AppSchedController,
        request: (RequestContext) -> T,
        domainPath: (RequestContext) -> String,
        doRequest: suspend (RequestContext, String, T) -> FResult<Unit>
    ) : FResult<T> = try {

        val context = RequestContext(
            controller = requestController,
            imageController = imageController,
            filesDirProvider = filesDirProvider
        )

        // Built on the caller's dispatcher; a throw here skips doRequest and lands in the outer
        // catch without IOFailure mapping.
        val requestToInvoke = request(context)

        val domainPathToInvoke = domainPath(context)

        // Only doRequest switches to requestDispatcher, which defaults to Dispatchers.IO.
        withContext(requestDispatcher) {

            val doRequestResult = try {
                FResult.Success(doRequest(context, domainPathToInvoke, requestToInvoke))
            } catch (e: Throwable) {
                FResult.Failure(FResult.FailureValue.FailureException(e))
            }.flatten()

            // Network-level exceptions are turned into domain failures
            val error = doRequestResult.failureOrNull()
            // For example, an UnknownHostException becomes NoConnection, and a
            // ServiceUnavailableException without a message becomes
            // RequestError("ServiceUnavailable"). Other exceptions and non-exception failures pass
            // through unchanged.
            val mappedResult: FResult<Unit> = if (error != null) {
                val exception = (error as? FResult.FailureValue.FailureException)?.exception

                FResult.Failure(
                    when {
                        exception is CustomNetworkRequest.NoConnectionException -> IOFailure.NoConnection
                        exception is UnknownHostException -> IOFailure.NoConnection
                        exception is SocketTimeoutException -> IOFailure.NoConnection
                        exception is CustomNetworkRequest.ServiceUnavailableException -> IOFailure.RequestError(exception.message ?: "ServiceUnavailable")
                        exception is CustomNetworkRequest.ServiceFailureException -> IOFailure.RequestError(exception.message ?: "ServiceFailure")
                        else -> error
                    }
                )
            } else {
                doRequestResult
            }

            // Success yields the same request instance that was passed to doRequest.
            if (mappedResult.isSuccess) {
                FResult.Success(requestToInvoke)
            } else {
                @Suppress("UNCHECKED_CAST")
                mappedResult as FResult<T>
            }
        }
    } catch (e: Throwable) {
        // Catches throws from the builders or the context switch and wraps them the same way as
        // the inner catch.
        val failure: FResult<FResult<T>> = FResult.Failure(FResult.FailureValue.FailureException(e))
        failure.flatten()
    }
}

/**
 * Koin qualifier whose name is the fully qualified class name of RequestExecutorDefault.
 */
val RE_NO_AUTH = qualifier(RequestExecutorDefault::class.java.name)
