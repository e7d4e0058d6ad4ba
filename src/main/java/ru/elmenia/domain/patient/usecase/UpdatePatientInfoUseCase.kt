/*
 * Sends changed contact details or a password for the signed-in patient through
 * UpdateClientInfoUseCase, then mirrors the accepted phone and email into the cached patient info.
 */
package ru.elmenia.domain.patient.usecase

import ru.elmenia.common.entity.AuthFailure
import ru.elmenia.common.functional.FResult
import ru.elmenia.domain.client.usecase.UpdateClientInfoUseCase
import ru.elmenia.domain.patient.repository.PatientRepository

class UpdatePatientInfoUseCase(
    private val patientRepository: PatientRepository,
    private val updateClientInfoUseCase: UpdateClientInfoUseCase
) {
    suspend operator fun invoke(
        phone: String? = null,
        email: String? = null,
        password: String? = null
    ): FResult<Boolean> {
        // Without a cached patient, nothing is sent and NoAuthorisation is returned.
        val info = patientRepository.currentPatientInfoSnapshot ?: return FResult.Failure(AuthFailure.NoAuthorisation)

        val result = updateClientInfoUseCase(info.pCode, info.login, phone, email, password)
        // Локальные данные пациента обновляются только после подтверждённого изменения
        if (result.isSuccess && (result as FResult.Success<Boolean>).data) {
            // Null arguments leave their fields untouched; the password is never written to the
            // cached info.
            phone?.let { info.pPhone = it }
            email?.let { info.pMail = it }
        }
        return result
    }
}
