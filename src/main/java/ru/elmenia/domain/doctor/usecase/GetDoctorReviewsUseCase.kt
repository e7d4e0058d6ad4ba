/*
 * Use case that fetches a doctor's reviews for the given row range, passing both arguments
 * straight to DoctorsRepository and returning its FResult as is.
 */
package ru.elmenia.domain.doctor.usecase

import ru.elmenia.common.functional.FResult
import ru.elmenia.domain.doctor.entity.DoctorReviewItem
import ru.elmenia.domain.doctor.repository.DoctorsRepository

class GetDoctorReviewsUseCase(private val doctorsRepository: DoctorsRepository) {

    suspend operator fun invoke(doctorCode: String, rows: IntRange): FResult<List<DoctorReviewItem>> {
        return doctorsRepository.getDoctorReviews(doctorCode, rows)
    }

}
