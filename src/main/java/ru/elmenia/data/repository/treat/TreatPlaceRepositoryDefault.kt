/*
 * Implements the treat-place repository by building list and file-load requests through the
 * request executor and unwrapping their responses into FResult values. Each method fills request
 * fields in a builder lambda, whose parameter supplies pCode and extPCode. List queries return an
 * empty list when the response or its treats are missing. Single-item and file queries pass a
 * nullable success through emptyIfNull. Failures are re-typed and returned, except in attachment
 * download, where an IOException becomes an unknown error carrying the default message.
 */
package ru.elmenia.data.repository.treat

import java.io.File
import java.io.IOException

import ru.elmenia.common.entity.AppFailure
import ru.elmenia.common.entity.emptyIfNull
import ru.elmenia.common.functional.FResult
import ru.elmenia.common.asPlaneRes
import ru.elmenia.data.api.internal.RequestExecutor
import ru.elmenia.data.api.internal.executeLoadRequest
import ru.elmenia.data.api.internal.executeRequest
import ru.elmenia.data.repository.SchedControllerAppRepository
import ru.elmenia.data.repository.treat.request.TreatPlaceListRequestEx
import ru.elmenia.domain.common.entity.AttachmentInfo
import ru.elmenia.domain.common.entity.PeriodRange
import ru.elmenia.domain.treat.entity.TreatPlaceInfo
import ru.elmenia.domain.treat.repository.TreatPlaceRepository
import ru.elmenia.medframework.ErrorHelper

internal class TreatPlaceRepositoryDefault(
    private val requestExecutor: RequestExecutor,
    private val schedControllerAppRepository: SchedControllerAppRepository,
) : TreatPlaceRepository {

    @Suppress("UNCHECKED_CAST")
    override suspend fun getTreatPlaces(period: PeriodRange, rows: IntRange): FResult<List<TreatPlaceInfo>> {
        // The constructor reference creates the request and the lambda configures it; rows and
        // period limit which entries the server returns.
        val result = requestExecutor.executeRequest(::TreatPlaceListRequestEx) {
            this.rows = rows
            this.period = period
            pCode = it.pCode
            extPCode = it.extPCode
        }
        if (result.isSuccess) {
            // The cast holds because isSuccess was checked first; a missing response or treats
            // list becomes an empty list, not a failure.
            val treats = (result as FResult.Success).data.response?.treats
            return FResult.Success(treats ?: emptyList())
        }
        // The unchecked cast only changes the erased generic type, so the failure passes through
        // unchanged.
        return result as FResult<List<TreatPlaceInfo>>
    }

    @Suppress("UNCHECKED_CAST")
    override suspend fun getLabProtocols(period: PeriodRange, rows: IntRange): FResult<List<TreatPlaceInfo>> {
        val result = requestExecutor.executeRequest(::TreatPlaceListRequestEx) {
            this.rows = rows
            this.period = period
            // This flag is the only difference from getTreatPlaces; it asks for lab protocols with
            // the same period and rows.
            isLabProtocol = true
            pCode = it.pCode
            extPCode = it.extPCode
        }
        if (result.isSuccess) {
            val treats = (result as FResult.Success).data.response?.treats
            return FResult.Success(treats ?: emptyList())
        }
        return result as FResult<List<TreatPlaceInfo>>
    }

    @Suppress("UNCHECKED_CAST")
    override suspend fun getTreatPlace(protocolId: Long): FResult<TreatPlaceInfo> {
        val result = requestExecutor.executeRequest(::TreatPlaceListRequestEx) {
            // Searches by protocol id instead of period and rows.
            searchId = TreatPlaceListRequestEx.SearchId.Protocol(protocolId)
            pCode = it.pCode
            extPCode = it.extPCode
        }
        val mapped: FResult<TreatPlaceInfo?> = if (result.isSuccess) {
            // Only the first treat is kept; any further entries are ignored and an empty list
            // gives null.
            FResult.Success((result as FResult.Success).data.response?.treats?.firstOrNull())
        } else {
            result as FResult<TreatPlaceInfo?>
        }
        // emptyIfNull turns the nullable result into FResult<TreatPlaceInfo>, which covers the
        // case where no treat was found.
        return mapped.emptyIfNull()
    }

    @Suppress("UNCHECKED_CAST")
    override suspend fun downloadDocument(fileName: String, protocolId: Long, treatCode: Long): FResult<File> {
        val result = requestExecutor.executeLoadRequest(::TreatPlaceLoadRequestEx) {
            this.protocolId = protocolId.toString()
            this.treatCode = treatCode.toString()
            this.fileName = fileName
            // Documents are always requested as pdf, unlike attachments, which send an empty
            // format.
            format = "pdf"
            pCode = it.pCode
            extpCode = it.extPCode
        }
        val mapped: FResult<File?> = if (result.isSuccess) {
            FResult.Success((result as FResult.Success).data.responseFile)
        } else {
            result as FResult<File?>
        }
        return mapped.emptyIfNull()
    }

    @Suppress("UNCHECKED_CAST")
    override suspend fun downloadAttachment(attachment: AttachmentInfo, protocolId: Long, treatCode: Long): FResult<File> {
        // Declared var because a failure is replaced by a rebuilt Failure below before mapping.
        var result = requestExecutor.executeLoadRequest(::TreatPlaceAttachLoadRequestEx) {
            this.protocolId = protocolId.toString()
            this.treatCode = treatCode.toString()
            attachmentId = attachment.id.toString()
            fileName = attachment.name
            format = ""
            pCode = it.pCode
        }
        val failure = result.failureOrNull()
        if (failure != null) {
            // I/O errors while loading are reported with the default error message
            result = if ((failure as? FResult.FailureValue.FailureException)?.exception is IOException) {
                FResult.Failure(AppFailure.UnknownError(ErrorHelper.getErrorHelper().defaultException.asPlaneRes()))
            } else {
                FResult.Failure(failure)
            }
        }
        val mapped: FResult<File?> = if (result.isSuccess) {
            val data = (result as FResult.Success).data
            // Reading responseFile is guarded so that any Throwable it raises becomes a
            // FailureException result instead of escaping the suspend call.
            try {
                FResult.Success(data.responseFile)
            } catch (e: Throwable) {
                FResult.Failure(FResult.FailureValue.FailureException(e))
            }
        } else {
            result as FResult<File?>
        }
        return mapped.emptyIfNull()
    }
}
