/*
 * Extension functions on RequestExecutor that build a protocol request from the controller and a
 * caller lambda, then hand executeRequestEx three lambdas: build the request, resolve the target
 * path, and execute the request into an FResult. By default the path is the active profile's site
 * address. Plain requests map a non-success status to a RequestError; load requests run against
 * the files directory.
 */
package ru.elmenia.data.api.internal

import ru.elmenia.common.entity.IOFailure
import ru.elmenia.common.functional.FResult
import ru.elmenia.data.repository.schedcontroller.AppSchedController
import ru.elmenia.data.repository.treat.request.CustomLoadRequestEx
import ru.elmenia.medframework.ImageController
import ru.elmenia.protocol.CustomProtocolRequest
import ru.elmenia.utils.takeIfNotBlank

suspend fun <T : CustomProtocolRequest> RequestExecutor.executeRequest(
    requestConstructor: (customRequest : AppSchedController, imageController: ImageController) -> T,
    domainPath: (context : RequestContext) -> String = { c->c.controller.activeProfile.siteAddress },
    fillRequest: T.(context: RequestContext) -> Unit,
) = executeRequestEx(
    {
        val request = requestConstructor(it.controller, it.imageController)
        // The caller's fillRequest runs on the freshly built request, with the context, before it
        // is returned.
        fillRequest(request, it)
        request
    },
    domainPath,
    { context, path, request ->
        request.executeRequest(path)
        if (!request.statusInfo.isSuccess)
            // The message uses the status text if it is not blank, otherwise the request's
            // failureMessage; the status code is passed along.
            FResult.Failure(IOFailure.RequestError(request.statusInfo.statusText.takeIfNotBlank() ?: request.failureMessage, request.statusInfo.statusCode))
        else {
            FResult.Success(Unit)
        }
    }
)

suspend fun <T : CustomLoadRequestEx> RequestExecutor.executeLoadRequest(
    requestConstructor: (customRequest : AppSchedController, loadRequestMode: CustomLoadRequestEx.LoadRequestMode) -> T,
    mode : CustomLoadRequestEx.LoadRequestMode = CustomLoadRequestEx.LoadRequestMode.lrFile,
    domainPath: (context : RequestContext) -> String = { c->c.controller.activeProfile.siteAddress },
    fillRequest: T.(context: RequestContext) -> Unit,
) = executeRequestEx(
    {
        // The load mode comes from this function's parameter, not from the context.
        val request = requestConstructor(it.controller, mode)
        fillRequest(request, it)
        request
    },
    domainPath,
    { context, path, request ->
        request.executeRequest(path, context.filesDirProvider(), {})
        FResult.Success(Unit)
    }
)
