/*
 * Loads the certificate list for the given PeriodRange by delegating to the repository, which
 * receives the period as given; the result comes back unchanged.
 */
package ru.elmenia.domain.patient.usecase

import ru.elmenia.common.functional.FResult
import ru.elmenia.domain.common.entity.PeriodRange
import ru.elmenia.domain.patient.repository.PatientRepository
import ru.elmenia.protocol.ClientBulletListRequest

class GetPatientSickCertificatesUseCase(
    private val patientRepository: PatientRepository
) {
    suspend operator fun invoke(period: PeriodRange): FResult<List<ClientBulletListRequest.BulletInfo>> =
        patientRepository.getCertificates(period)
}
