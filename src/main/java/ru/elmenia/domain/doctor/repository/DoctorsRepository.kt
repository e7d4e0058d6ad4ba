/*
 * Suspending data source for doctors: the full list, one doctor by code, and that doctor's reviews
 * for a row range, each wrapped in FResult.
 */
package ru.elmenia.domain.doctor.repository

import ru.elmenia.common.functional.FResult
import ru.elmenia.domain.doctor.entity.DoctorInfo
import ru.elmenia.domain.doctor.entity.DoctorReviewItem

interface DoctorsRepository {

    suspend fun getDoctorsList(): FResult<List<DoctorInfo>>

    suspend fun getDoctorInfo(doctorCode: String): FResult<DoctorInfo>

    suspend fun getDoctorReviews(
        doctorCode: String,
        rows: IntRange,
    ): FResult<List<DoctorReviewItem>>
}
