/*
 * Use case that fetches one doctor's details by code, passing the call to DoctorsRepository and
 * returning its FResult unchanged.
 */
package ru.elmenia.domain.doctor.usecase

import ru.elmenia.common.functional.FResult
import ru.elmenia.domain.doctor.entity.DoctorInfo
import ru.elmenia.domain.doctor.repository.DoctorsRepository

class GetDoctorInfoUseCase(private val doctorsRepository: DoctorsRepository) {

    suspend operator fun invoke(doctorCode: String): FResult<DoctorInfo> {
        return doctorsRepository.getDoctorInfo(doctorCode)
    }
}
