/*
 * Reads prescription lists and changes a prescription's status through a request executor. The
 * public methods differ only in the show-status filter or the target status they pass to one of
 * two private helpers. Each helper builds a request with executeRequest and fills in its fields. A
 * successful response is turned into a domain value, and any other result is passed through
 * unchanged.
 */
package ru.elmenia.data.repository.ambprescription

import ru.elmenia.common.functional.FResult
import ru.elmenia.data.api.internal.RequestExecutor
import ru.elmenia.data.api.internal.executeRequest
import ru.elmenia.data.repository.SchedControllerAppRepository
import ru.elmenia.data.repository.ambprescription.request.AmbPrescriptionSetStatusRequest
import ru.elmenia.data.repository.ambprescription.request.AmbPrescriptionsRequest
import ru.elmenia.domain.ambprescription.entity.AmbPrescriptionInfo
import ru.elmenia.domain.ambprescription.repository.AmbPrescriptionRepository
import ru.elmenia.domain.common.entity.PeriodRange

internal class AmbPrescriptionRepositoryDefault(
    private val requestExecutor: RequestExecutor,
    private val schedControllerAppRepository: SchedControllerAppRepository,
) : AmbPrescriptionRepository {

    /**
     * Returns prescriptions of every status within the period. Rows limits which rows the server
     * returns.
     */
    override suspend fun getAll(period: PeriodRange, rows: IntRange) = getRecords(
        showStatus = AmbPrescriptionsRequest.ShowStatus.ALL,
        period = period,
        rows = rows,
    )

    override suspend fun getNotCompleted(period: PeriodRange, rows: IntRange) = getRecords(
        showStatus = AmbPrescriptionsRequest.ShowStatus.NOT_COMPLETED,
        period = period,
        rows = rows,
    )

    override suspend fun getCompleted(period: PeriodRange, rows: IntRange) = getRecords(
        showStatus = AmbPrescriptionsRequest.ShowStatus.COMPLETED,
        period = period,
        rows = rows,
    )

    /**
     * Completion carries no extra data, while cancellation below carries the caller's comment
     * inside the status.
     */
    override suspend fun setCompleted(statRefId: Long) = setStatus(
        statRefId = statRefId,
        status = AmbPrescriptionSetStatusRequest.Status.Completed,
    )

    override suspend fun setCanceled(statRefId: Long, comment: String) = setStatus(
        statRefId = statRefId,
        status = AmbPrescriptionSetStatusRequest.Status.Canceled(comment = comment),
    )

    /**
     * viewMode keeps its default in every call shown, so all list queries ask for
     * AMBULANCE_MEDICAL. pCode is not a parameter and is copied from the argument that
     * executeRequest hands to fillRequest.
     */
    private suspend fun getRecords(
        viewMode: AmbPrescriptionsRequest.ViewMode = AmbPrescriptionsRequest.ViewMode.AMBULANCE_MEDICAL,
        showStatus: AmbPrescriptionsRequest.ShowStatus,
        period: PeriodRange,
        rows: IntRange,
    ): FResult<List<AmbPrescriptionInfo>> = requestExecutor.executeRequest(
        requestConstructor = ::AmbPrescriptionsRequest,
        fillRequest = {
            this.viewMode = viewMode
            this.showStatus = showStatus
            this.period = period
            this.rows = rows
            pCode = it.pCode
        },
    ).let { result ->
        if (result is FResult.Success) {
            // A missing response or a missing prescriptions list becomes an empty list, so success
            // never carries null.
            FResult.Success(result.data.response?.prescriptions.orEmpty())
        } else {
            // Any non-success result is returned as is and only retyped to the list result type.
            @Suppress("UNCHECKED_CAST")
            result as FResult<List<AmbPrescriptionInfo>>
        }
    }

    private suspend fun setStatus(
        statRefId: Long,
        status: AmbPrescriptionSetStatusRequest.Status,
    ): FResult<Unit> = requestExecutor.executeRequest(
        requestConstructor = ::AmbPrescriptionSetStatusRequest,
        fillRequest = {
            this.statRefId = statRefId
            this.status = status
        },
    ).let { result ->
        if (result is FResult.Success) {
            // The response body is dropped, and success is reported as Unit.
            FResult.Success(Unit)
        } else {
            @Suppress("UNCHECKED_CAST")
            result as FResult<Unit>
        }
    }
}
