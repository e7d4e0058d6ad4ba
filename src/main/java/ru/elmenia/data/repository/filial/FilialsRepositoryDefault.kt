/*
 * Resolves a filial's info by first searching the filial list already held by the scheduling
 * controller, and only on a local failure asking the server with a FilialListRequest. Both paths
 * produce a FilialListRequest.FilialItem result, which is mapped to FilialInfo at the end.
 * Failures pass through unchanged by casting the FResult, since a failure holds no item.
 */
package ru.elmenia.data.repository.filial

import ru.elmenia.common.entity.emptyIfNull
import ru.elmenia.common.functional.FResult
import ru.elmenia.data.api.internal.RequestExecutor
import ru.elmenia.data.api.internal.executeRequest
import ru.elmenia.data.repository.SchedControllerAppRepository
import ru.elmenia.domain.filial.entity.FilialId
import ru.elmenia.domain.filial.entity.FilialInfo
import ru.elmenia.domain.filial.entity.filialId
import ru.elmenia.domain.filial.entity.toFilialInfo
import ru.elmenia.domain.filial.repository.FilialsRepository
import ru.elmenia.protocol.FilialListRequest

class FilialsRepositoryDefault(
    private val requestExecutor: RequestExecutor,
    private val schedControllerAppRepository: SchedControllerAppRepository
) : FilialsRepository {

    override suspend fun getFilialInfo(filialId: FilialId): FResult<FilialInfo> {
        val localInfo = getLocalFilialInfo(filialId)
        // A local result without a failure, meaning the filial was found in the controller's list,
        // skips the network request entirely.
        val infoResult = if(localInfo.failureOrNull() == null) {
            localInfo
        } else {
            // Not available locally: request the filial from the server
            val requestResult = requestExecutor.executeRequest(::FilialListRequest) {
                filialIn = filialId.filial
                cashIdIn = filialId.cashId
                pCode = it.pCode
                extpCode = it.extPCode
            }
            // Only the first filial in the server's reply is used, and an empty list becomes
            // Success(null).
            val itemResult: FResult<FilialListRequest.FilialItem?> = if (requestResult.isSuccess) {
                FResult.Success((requestResult as FResult.Success<FilialListRequest>).data.filialList.firstOrNull())
            } else {
                @Suppress("UNCHECKED_CAST")
                requestResult as FResult<FilialListRequest.FilialItem?>
            }
            // If emptyIfNull gives null here, the earlier local failure is returned instead of the
            // server result.
            itemResult.emptyIfNull() ?: localInfo
        }
        return if (infoResult.isSuccess) {
            // The cast holds because isSuccess was checked; the item is converted to FilialInfo
            // only on this branch.
            FResult.Success((infoResult as FResult.Success<FilialListRequest.FilialItem>).data.toFilialInfo())
        } else {
            @Suppress("UNCHECKED_CAST")
            infoResult as FResult<FilialInfo>
        }
    }

    private fun getLocalFilialInfo(filialId: FilialId): FResult<FilialListRequest.FilialItem> {
        // A missing filialListRequest or filialList, or no matching filialId, yields Success(null)
        // rather than a failure.
        val result: FResult<FilialListRequest.FilialItem?> = try {
            FResult.Success(
                schedControllerAppRepository.controller.filialListRequest
                    ?.filialList
                    ?.find { it.filialId == filialId }
            )
        } catch (e: Throwable) {
            // Any throwable raised while reading the controller becomes a Failure, so
            // getFilialInfo falls back to the server.
            FResult.Failure(FResult.FailureValue.FailureException(e))
        }
        return result.emptyIfNull()
    }
}
