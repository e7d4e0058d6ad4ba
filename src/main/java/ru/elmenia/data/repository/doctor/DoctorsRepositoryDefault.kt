/*
 * Resolves doctor details and reviews, first from the controller data held by
 * SchedControllerAppRepository and otherwise through server requests sent via the request
 * executor. getDoctorInfo calls getLocalDoctorInfo and sends a DoctorListRequest only when that
 * local result is a failure. Both paths reduce doctor items to a single DoctorInfo with toInfo.
 * Reviews go straight to the server with a DoctorMarkListRequest bounded by a row range.
 */
package ru.elmenia.data.repository.doctor

import ru.elmenia.common.entity.emptyIfNull
import ru.elmenia.common.functional.FResult
import ru.elmenia.common.functional.map
import ru.elmenia.data.api.internal.RequestExecutor
import ru.elmenia.data.api.internal.executeRequest
import ru.elmenia.data.repository.SchedControllerAppRepository
import ru.elmenia.domain.doctor.entity.DoctorInfo
import ru.elmenia.domain.doctor.entity.DoctorReviewItem
import ru.elmenia.domain.doctor.entity.toReviewItem
import ru.elmenia.domain.doctor.repository.DoctorsRepository
import ru.elmenia.protocol.DoctorListRequest
import ru.elmenia.protocol.DoctorMarkListRequest

class DoctorsRepositoryDefault internal constructor(
    private val requestExecutor: RequestExecutor,
    private val schedControllerAppRepository: SchedControllerAppRepository,
) : DoctorsRepository {

    override suspend fun getDoctorsList(): FResult<List<DoctorInfo>> {
        TODO("Not yet implemented")
    }

    override suspend fun getDoctorInfo(doctorCode: String): FResult<DoctorInfo> {
        val localDoctorInfoResult = getLocalDoctorInfo(doctorCode)

        // A local result that is not a failure is returned as is, even when it holds no doctor,
        // and no network call is made.
        if (localDoctorInfoResult.failureOrNull() == null) {
            return localDoctorInfoResult
        }
        // Fall back to the server when the local lookup failed
        return requestExecutor.executeRequest(
            requestConstructor = ::DoctorListRequest,
            fillRequest = {
                viewType = 1
                // Set doctor code for loading doctors info
                doctList = doctorCode
                pCode = it.pCode
                extpCode = it.extPCode
            }).map { doctorsList ->
            val doctorInfo = doctorsList.doctorList.toInfo()
            // When the expression ending in emptyIfNull evaluates to null, the earlier local
            // failure is returned instead of the server result.
            doctorInfo
        }.emptyIfNull() ?: localDoctorInfoResult
    }

    override suspend fun getDoctorReviews(
        doctorCode: String,
        rows: IntRange
    ): FResult<List<DoctorReviewItem>> {
        // The range is sent inclusively, so 0..19 sets firstRow 0 and lastRow 19; pCode and
        // extpCode come from the lambda argument, as in getDoctorInfo.
        return requestExecutor.executeRequest(
            requestConstructor = ::DoctorMarkListRequest,
            fillRequest = {
                dCode = doctorCode
                pCode = it.pCode
                extpCode = it.extPCode
                firstRow = rows.first
                lastRow = rows.last
            }).map {
            // A null mark list gives an empty review list rather than a failure.
            it.doctorMarkItems.orEmpty().map(DoctorMarkListRequest.DoctorMarkItem::toReviewItem)
        }
    }

    private fun getLocalDoctorInfo(doctorCode: String): FResult<DoctorInfo> {
        // Any Throwable raised while reading the controller is wrapped as a FailureException
        // failure instead of being thrown to the caller.
        val result: FResult<DoctorInfo?> = try {
            val controller = schedControllerAppRepository.controller

            // Prefer the request list; fall back to the single cached request
            val doctorItems =
                controller.doctorListRequestList.ifEmpty { listOfNotNull(controller.doctorListRequest) }
                    .flatMap { it.doctorList }
            // Items from every cached request are searched, and all items with a matching dCode go
            // to toInfo, so no match gives Success(null).
            FResult.Success(doctorItems.filter { it.dCode == doctorCode }.toInfo())
        } catch (e: Throwable) {
            FResult.Failure(FResult.FailureValue.FailureException(e))
        }
        return result.emptyIfNull()
    }
}
