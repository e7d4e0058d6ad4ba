/*
 * Forwards the report list request to the repository and returns its FResult unchanged, failures
 * included.
 */
package ru.elmenia.domain.patient.usecase

import ru.elmenia.common.functional.FResult
import ru.elmenia.domain.patient.repository.PatientRepository
import ru.elmenia.protocol.CustomReportsRequest

class GetPatientReportsUseCase(
    private val patientRepository: PatientRepository
) {
    suspend operator fun invoke(): FResult<List<CustomReportsRequest.ReportItem>> =
        patientRepository.getReports()
}
